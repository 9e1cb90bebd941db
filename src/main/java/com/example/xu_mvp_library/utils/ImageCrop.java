package com.example.xu_mvp_library.utils;

import android.app.Activity;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * Starts uCrop for a picture. The result comes back to the activity's onActivityResult under
 * UCrop.REQUEST_CROP; UCrop.getOutput gives the cropped JPEG's file Uri in the cache directory.
 */
public class ImageCrop {

    private static final int MAX_RESULT_SIZE = 800;

    private static ImageCrop instance;

    private ImageCrop() {
    }

    public static synchronized ImageCrop getInstance() {
        if (instance == null) {
            instance = new ImageCrop();
        }
        return instance;
    }

    /**
     * Crops uri to a square of at most 800 x 800 px; a null uri starts nothing.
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
