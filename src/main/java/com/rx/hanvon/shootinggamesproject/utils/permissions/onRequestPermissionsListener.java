package com.rx.hanvon.shootinggamesproject.utils.permissions;

/**
 * Result of a PermissionsUtils request.
 */
public interface onRequestPermissionsListener {

    /**
     * Some permission was missing: the system request has been made (when the context is an
     * Activity) and the action must wait.
     */
    void onRequestBefore();

    /**
     * Every permission is already granted: go ahead.
     */
    void onRequestLater();
}
