// Stand-in for the Android-BLE library (cn.com.heaton.blelibrary), written for this project from the app's calls;
// not the original library.
package cn.com.heaton.blelibrary.ble;

import android.util.Log;

/**
 * The library's log. Ble.options() turns it on or off and sets the tag of the library's own lines.
 */
public class BleLog {

    static boolean enabled = true;
    static String tag = "AndroidBLE";

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    static void d(String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }
}
