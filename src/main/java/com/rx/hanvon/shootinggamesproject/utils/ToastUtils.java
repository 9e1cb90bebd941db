/*
 * Shows a toast at once for the given context and message, with a short, long or caller-chosen
 * duration.
 */
package com.rx.hanvon.shootinggamesproject.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast shortcuts.
 */
public class ToastUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
     */
    public static void showToast(Context context, String msg, int duration) {
        // The duration is passed to Toast.makeText unchanged.
        Toast.makeText(context, msg, duration).show();
    }

    /**
     * Same as showToast with Toast.LENGTH_LONG.
     */
    public static void showToastL(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
