package com.rx.hanvon.shootinggamesproject.utils;

import android.app.Activity;
import android.net.Uri;

import com.example.xu_mvp_library.utils.ImageCrop;

/**
 * Starts the avatar crop (uCrop) through the library's ImageCrop: a 1:1 picture of at most 800 x 800 px.
 * The result comes back to the activity's onActivityResult under UCrop.REQUEST_CROP.
 */
public class RUtils {

    private static RUtils instance;

    private RUtils() {
    }

    public static synchronized RUtils getInstance() {
        if (instance == null) {
            instance = new RUtils();
        }
        return instance;
    }

    /**
     * A null uri (no picture came back) starts nothing.
     */
    public void initUCrop(Activity activity, Uri uri) {
        ImageCrop.getInstance().initUCrop(activity, uri);
    }
}
