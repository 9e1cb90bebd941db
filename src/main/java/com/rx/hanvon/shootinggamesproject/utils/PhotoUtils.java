package com.rx.hanvon.shootinggamesproject.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

/**
 * Opens the system camera or gallery for a picture. The result comes back to the caller's
 * onActivityResult under the request codes the screens handle:
 * 5001 camera, small bitmap in the result's "data" extra;
 * 5002 gallery, picked image in getData();
 * 5003 camera, full photo written to imageUriFromCamera.
 */
public class PhotoUtils {

    private static final int GET_IMAGE_BY_CAMERA = 5001;
    private static final int GET_IMAGE_FROM_PHONE = 5002;
    private static final int GET_IMAGE_BY_CAMERA_TO_FILE = 5003;

    /**
     * Where the last full-size camera photo is written; null until a camera call that writes to
     * a file has been made.
     */
    public static Uri imageUriFromCamera;

    /**
     * from 0: the camera returns only its small bitmap in the "data" extra (code 5001).
     * Any other from: the photo is written to a new imageUriFromCamera (code 5003).
     */
    public static void openCameraImage(Activity activity, int from) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (from == 0) {
            activity.startActivityForResult(intent, GET_IMAGE_BY_CAMERA);
        } else {
            imageUriFromCamera = createImagePathUri(activity);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFromCamera);
            activity.startActivityForResult(intent, GET_IMAGE_BY_CAMERA_TO_FILE);
        }
    }

    /**
     * From a fragment the photo is always written to a new imageUriFromCamera (code 5003).
     */
    public static void openCameraImage(Fragment fragment) {
        imageUriFromCamera = createImagePathUri(fragment.requireContext());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFromCamera);
        fragment.startActivityForResult(intent, GET_IMAGE_BY_CAMERA_TO_FILE);
    }

    public static void openLocalImage(Activity activity) {
        activity.startActivityForResult(localImageIntent(), GET_IMAGE_FROM_PHONE);
    }

    public static void openLocalImage(Fragment fragment) {
        fragment.startActivityForResult(localImageIntent(), GET_IMAGE_FROM_PHONE);
    }

    private static Intent localImageIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    /**
     * A new, empty JPEG entry in the shared pictures collection, named after the current time.
     * May be null when the media store refuses the entry.
     */
    private static Uri createImagePathUri(Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
