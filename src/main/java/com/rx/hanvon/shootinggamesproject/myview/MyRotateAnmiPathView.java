/*
 * Draws a semi-transparent red pie wedge inside a fixed square over a dimmed background, and the
 * wedge grows by 2 degrees each frame. onSizeChanged records the view size and its shortest side.
 * onDraw rebuilds the paints, draws the frame and the wedge, advances the sweep and calls
 * invalidate to schedule the next frame.
 */
package com.rx.hanvon.shootinggamesproject.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.example.xu_mvp_library.utils.UIUtils;

public class MyRotateAnmiPathView extends View {
    private Paint mPaint, mFramePaint;
    /**
     * 扇形的起始角度：0度在正右方，顺时针增加。
     */
    private float mStart;
    /**
     * sweep:是从mStart到终点的角度。mSweep决定了扇形的结束角度。
     */
    private float mSweep;
    private int mWidth, mHeight;
    private int useWidth;//最短边


    private static final float SWEEP_INC = 2;
    private int minwidth;




    public MyRotateAnmiPathView(Context context) {
        super(context);
    }

    public MyRotateAnmiPathView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MyRotateAnmiPathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyRotateAnmiPathView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Called from onDraw, so both paints are recreated on every frame.
     */
    private void init() {

        initPaint();
    }

    private void initPaint() {

        mPaint = new Paint();
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setStyle(Paint.Style.STROKE);//空心描边
        mPaint.setColor(0x88FF0000);
        mPaint.setStrokeWidth(4);
        mFramePaint = new Paint();
        mFramePaint.setAntiAlias(true);//抗锯齿
        mFramePaint.setStyle(Paint.Style.STROKE);//空心描边

        // Width 0 draws a one-pixel hairline; the colour stays Paint's default black.
        mFramePaint.setStrokeWidth(0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        int userWidth = w;
        if (mWidth > mHeight) {
            userWidth = mHeight;
        }
        useWidth = userWidth;// 取最短边

    }


    @Override
    protected void onDraw(Canvas canvas) {
        init();
        minwidth = useWidth / 10;
        // The square spans 100dp to 399dp on both axes, whatever the view size.
        RectF rect = new RectF(UIUtils.dip2px(100f), UIUtils.dip2px(100f)
                , UIUtils.dip2px(399f), UIUtils.dip2px(399f));

        canvas.drawColor(Color.parseColor("#55000000"));
        canvas.drawRect(rect, mFramePaint);
        // With useCenter true the arc is closed to the centre, giving a wedge; mStart stays 0 in
        // this class, so the wedge always starts at the right.
        canvas.drawArc(rect, mStart, mSweep, true, mPaint);

        mSweep += SWEEP_INC;
        // Wraps the angle: at 360, adding 2 gives 362, which becomes 2, so the wedge restarts
        // small.
        if (mSweep > 360) {
            mSweep -= 360;
        }
        // Requesting a redraw from inside onDraw keeps the animation running for as long as the
        // view is drawn.
        invalidate();
    }
}
