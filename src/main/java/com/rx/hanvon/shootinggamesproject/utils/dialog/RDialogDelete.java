/*
 * Shows a centred delete confirmation built from dialog_delete, with a confirm row and a cancel
 * row. Each row first calls the matching PopListener method, onSure or onCancel, and then cancels
 * the dialog, so the listener runs while the dialog is still showing. Constructors store the
 * listener and the layout type before calling initView, which reads the type.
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
 * 删除确认Dialog
 *
 */
public class RDialogDelete extends RDialog {

    private LayoutType mLayoutType = LayoutType.DELETE;
    /**
     * Both rows call this with no null check, so the dialog must be built with a PopListener
     * before either row is tapped.
     */
    private PopListener mListener;

    public enum LayoutType {
        /**
         * 删除的布局
         */
        DELETE,
    }

    public RDialogDelete(Context context) {
        super(context);
        initView(context);
    }

    public RDialogDelete(Context context, PopListener listener) {
        super(context);
        mListener=listener;
        initView(context);
    }

    public RDialogDelete(Context context, PopListener listener , LayoutType layoutType) {
        super(context);
        mListener=listener;
        mLayoutType = layoutType;
        initView(context);
    }

    public RDialogDelete(Context context, LayoutType layoutType) {
        super(context);
        mLayoutType = layoutType;
        initView(context);
    }

    private void initView(Context context) {
        View view = null;
        // DELETE is the only value, so the layout is always dialog_delete.
        switch (mLayoutType) {
            case DELETE:
                view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_delete, null);
                break;
            default:
                break;
        }
        TextView mTvCancel = view.findViewById(R.id.tv_del_cancel);
        TextView mTvSure= view.findViewById(R.id.tv_del_del);
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onSure();
                cancel();
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onCancel();
                cancel();
            }
        });
        setContentView(view);
        mLayoutParams.gravity = Gravity.CENTER;

    }


}
