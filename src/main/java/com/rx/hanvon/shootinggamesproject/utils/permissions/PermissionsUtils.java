package com.rx.hanvon.shootinggamesproject.utils.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks. Each request calls onRequestLater at once when everything is
 * granted; otherwise it asks the system for what is missing (only possible from an Activity) and
 * calls onRequestBefore. The system's answer goes to the Activity's onRequestPermissionsResult
 * with the request codes the screens handle: 10011 for the camera, 10010 for pictures.
 */
public class PermissionsUtils {

    private static final int REQUEST_CODE_STORAGE = 10010;
    private static final int REQUEST_CODE_CAMERA = 10011;

    public static void requestCameraNew(Context context, onRequestPermissionsListener listener) {
        request(context, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA, listener);
    }

    /**
     * Pictures: READ_MEDIA_IMAGES from API 33 on, READ_EXTERNAL_STORAGE below.
     */
    public static void requestReadExternalStorage(Context context, onRequestPermissionsListener listener) {
        String permission = Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        request(context, new String[]{permission}, REQUEST_CODE_STORAGE, listener);
    }

    private static void request(Context context, String[] permissions, int requestCode,
                                onRequestPermissionsListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (listener != null) {
                listener.onRequestLater();
            }
            return;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), requestCode);
        }
        if (listener != null) {
            listener.onRequestBefore();
        }
    }
}
