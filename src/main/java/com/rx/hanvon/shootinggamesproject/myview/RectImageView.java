/*
 * Lets the image view measure itself as usual, then replaces the height with the measured width.
 */
package com.rx.hanvon.shootinggamesproject.myview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Square image view for an avatar: its height always follows its measured width.
 */
public class RectImageView extends AppCompatImageView {

    public RectImageView(Context context) {
        super(context);
    }

    public RectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // The height spec is ignored, e.g. a view measured 120 px wide becomes 120x120 even if the
        // parent allowed only 80 px of height.
        setMeasuredDimension(width, width);
    }
}
