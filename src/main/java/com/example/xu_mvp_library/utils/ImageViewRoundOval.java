/*
 * Draws the picture clipped to a shape chosen by mType. On each onDraw the shared clip path is
 * rebuilt from the padded content rectangle, and the normal image drawing then runs inside that
 * clip. setType and setRoundRadius store the new value and invalidate, so the next onDraw uses it.
 */
package com.example.xu_mvp_library.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that shows its picture clipped to a circle (default), a rounded rectangle or an oval.
 */
public class ImageViewRoundOval extends AppCompatImageView {

    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;
    public static final int TYPE_OVAL = 2;

    /**
     * In dp; the constructor turns it into px once, so later values from setRoundRadius are plain
     * px.
     */
    private static final int DEFAULT_ROUND_RADIUS = 10;

    private int mType = TYPE_CIRCLE;
    private int mRoundRadius;
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();

    public ImageViewRoundOval(Context context) {
        this(context, null);
    }

    public ImageViewRoundOval(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewRoundOval(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // dp to px, rounded: at density 3.0 this is 10 * 3 + 0.5 = 30.5, which the cast cuts to 30
        // px.
        mRoundRadius = (int) (DEFAULT_ROUND_RADIUS * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * TYPE_CIRCLE, TYPE_ROUND or TYPE_OVAL.
     */
    public void setType(int type) {
        // An equal value skips invalidate, so no redraw happens for nothing.
        if (mType != type) {
            mType = type;
            invalidate();
        }
    }

    public int getType() {
        return mType;
    }

    /**
     * Corner radius in px for TYPE_ROUND.
     */
    public void setRoundRadius(int roundRadius) {
        if (mRoundRadius != roundRadius) {
            mRoundRadius = roundRadius;
            invalidate();
        }
    }

    public int getRoundRadius() {
        return mRoundRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // With no size yet, neither the clip nor the picture is drawn.
        if (width == 0 || height == 0) {
            return;
        }
        // The path object is reused across draws, so without reset the old shape would stay in it
        // next to the new one.
        mClipPath.reset();
        mRect.set(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom());
        if (mType == TYPE_CIRCLE) {
            // The circle fits the smaller side: a 200 x 100 px content area gives radius 50 at its
            // centre, hiding the picture's left and right ends.
            float radius = Math.min(mRect.width(), mRect.height()) / 2f;
            mClipPath.addCircle(mRect.centerX(), mRect.centerY(), radius, Path.Direction.CW);
        } else if (mType == TYPE_OVAL) {
            mClipPath.addOval(mRect, Path.Direction.CW);
        } else {
            mClipPath.addRoundRect(mRect, mRoundRadius, mRoundRadius, Path.Direction.CW);
        }
        // Saving and restoring limits the clip to the picture, so the canvas goes back unclipped
        // after super.onDraw.
        int saveCount = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
