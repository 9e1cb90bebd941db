package com.example.xu_mvp_library.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.example.xu_mvp_library.BaseApp;

/**
 * Screen helpers.
 */
public class UIUtils {

    /**
     * dp to px with the application's display density, rounded.
     */
    public static int dip2px(float dpValue) {
        float density = BaseApp.getAppContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * True on a tablet: the screen size class is large or extra large.
     */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
