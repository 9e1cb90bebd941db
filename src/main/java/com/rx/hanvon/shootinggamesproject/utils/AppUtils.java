package com.rx.hanvon.shootinggamesproject.utils;

import android.content.Context;

import com.rx.hanvon.shootinggamesproject.MyApp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * App-wide helpers: WeChat registration and screen size.
 */
public class AppUtils {

    /**
     * WeChat open-platform app id. The app's real id is not part of this source; this one is a
     * placeholder that WeChat would refuse.
     */
    private static final String WX_APP_ID = "wx0000000000000000";

    /**
     * Creates the WeChat API object in MyApp.api and registers the app id with WeChat. Calling it
     * again replaces MyApp.api with a new, registered instance.
     */
    public static void regToWx() {
        MyApp.api = WXAPIFactory.createWXAPI(MyApp.getAppContext(), WX_APP_ID, true);
        MyApp.api.registerApp(WX_APP_ID);
    }

    public static int getPhoneWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getPhoneHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * px to dp, rounded to the nearest dp: 1080 px at density 3.0 gives 360.
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Compares dotted version names part by part as whole numbers, so "1.10" is newer than "1.9"
     * and a missing part counts as 0. Returns -1, 0 or 1 as a is older than, equal to or newer than b.
     */
    public static int compareVersion(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length && !pa[i].trim().isEmpty() ? Integer.parseInt(pa[i].trim()) : 0;
            int vb = i < pb.length && !pb[i].trim().isEmpty() ? Integer.parseInt(pb[i].trim()) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }
}
