/*
 * Builds a centred confirm dialog from the dialog_delete_eq layout, with a delete and a cancel
 * button, and reports the choice to a PopListener. The constructor stores the listener and layout
 * type, then inflates and wires the view; RDialog's own window setup has already run inside super.
 */
package com.rx.hanvon.shootinggamesproject.utils.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.base.PopListener;

/**
 * 删除设备确认Dialog: asks before the connected gun is removed. Like RDialogDelete, each button
 * calls the listener first and then closes the dialog.
 */
public class RDialogDeleteEq extends RDialog {

    private LayoutType mLayoutType = LayoutType.DELETE;
    private PopListener mListener;

    public enum LayoutType {
        /**
         * 删除设备的布局
         */
        DELETE,
    }

    /**
     * layoutType must not be null, because the switch in initView throws NullPointerException on
     * null. A null listener is allowed; the buttons then only close the dialog.
     */
    public RDialogDeleteEq(Context context, PopListener listener, LayoutType layoutType) {
        super(context);
        mListener = listener;
        mLayoutType = layoutType;
        initView(context);
    }

    /**
     * Private, so it does not replace RDialog's initView; it runs after the fields are set because
     * the layout it picks depends on mLayoutType.
     */
    private void initView(Context context) {
        View view = null;
        switch (mLayoutType) {
            case DELETE:
                view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_delete_eq, null);
                break;
            default:
                break;
        }
        TextView mTvCancel = view.findViewById(R.id.tv_del_cancel);
        TextView mTvSure = view.findViewById(R.id.tv_del_del);
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSure();
                }
                cancel();
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCancel();
                }
                cancel();
            }
        });
        setContentView(view);
        mLayoutParams.gravity = Gravity.CENTER;
    }
}
