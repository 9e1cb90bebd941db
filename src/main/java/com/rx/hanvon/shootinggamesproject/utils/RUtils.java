package com.rx.hanvon.shootinggamesproject.utils;

import android.app.Activity;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * Starts the avatar crop (uCrop). The cropped square comes back to the activity's
 * onActivityResult under UCrop.REQUEST_CROP; UCrop.getOutput gives a file Uri in the app's cache.
 */
public class RUtils {

    private static final int MAX_RESULT_SIZE = 800;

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
     * Crops uri to a 1:1 picture of at most 800 x 800 px, written to a new JPEG file in the cache
     * directory. A null uri (no picture came back) starts nothing.
     */
    public void initUCrop(Activity activity, Uri uri) {
        if (uri == null) {
            return;
        }
        File destination = new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        UCrop.of(uri, Uri.fromFile(destination))
                .withAspectRatio(1, 1)
                .withMaxResultSize(MAX_RESULT_SIZE, MAX_RESULT_SIZE)
                .start(activity);
    }
}
