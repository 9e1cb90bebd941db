package com.example.xu_mvp_library.base;

import java.util.List;

/**
 * Result of a runtime permission request.
 */
public interface PermissionListener {
    /**
     * Every asked permission is granted.
     */
    void onGranted();

    /**
     * At least one permission was refused; the list holds the refused ones.
     */
    void onDenied(List<String> deniedPermissionList);
}
