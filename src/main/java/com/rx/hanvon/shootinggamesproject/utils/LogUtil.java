package com.rx.hanvon.shootinggamesproject.utils;

import android.util.Log;

/**
 * Log helper. i/e take a tag and any number of values, joined without separators; called with
 * a single argument, that argument is the message and logged under the default tag.
 */
public class LogUtil {

    private static final String DEFAULT_TAG = "LogUtil";

    public static void i(String tag, Object... msgs) {
        if (msgs == null || msgs.length == 0) {
            Log.i(DEFAULT_TAG, String.valueOf(tag));
        } else {
            Log.i(String.valueOf(tag), join(msgs));
        }
    }

    public static void e(String tag, Object... msgs) {
        if (msgs == null || msgs.length == 0) {
            Log.e(DEFAULT_TAG, String.valueOf(tag));
        } else {
            Log.e(String.valueOf(tag), join(msgs));
        }
    }

    private static String join(Object[] msgs) {
        StringBuilder sb = new StringBuilder();
        for (Object msg : msgs) {
            sb.append(msg);
        }
        return sb.toString();
    }
}
