package com.rx.hanvon.shootinggamesproject.base;

/**
 * The two buttons of a confirm dialog (RDialogDelete, RDialogDeleteEq).
 */
public interface PopListener {
    void onSure();

    void onCancel();
}
