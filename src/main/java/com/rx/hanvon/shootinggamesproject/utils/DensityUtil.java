package com.rx.hanvon.shootinggamesproject.utils;

import android.content.Context;

/**
 * dp / px conversion for sizes set from code.
 */
public class DensityUtil {

    /**
     * dp to px, rounded to the nearest pixel: 10 dp at density 2.0 gives 20 px.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
