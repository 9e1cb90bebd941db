// Stand-in for Umeng share's context holder, written for this project from the app's calls; not the original
// library.
package com.umeng.socialize.utils;

import android.content.Context;

/**
 * Holds the application context the Umeng stand-ins were given (UMShareAPI.get sets it), else the running
 * application's.
 */
public class ContextUtil {
    private static Context context;

    public static void setContext(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    public static String getPackageName() {
        if (context == null) {
            try {
                setContext((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("ContextUtil has no context: call UMShareAPI.get(context) first", e);
            }
        }
        return context.getPackageName();
    }
}
