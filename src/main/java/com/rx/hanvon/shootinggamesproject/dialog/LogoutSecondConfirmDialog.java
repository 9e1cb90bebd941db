package com.rx.hanvon.shootinggamesproject.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.rx.hanvon.shootinggamesproject.R;

/**
 * Second confirmation before logging out or cancelling the account. The title defaults to the
 * logout question; setsTitle replaces it. Neither button dismisses the dialog, so the listeners
 * must. The setters take effect only when called before the first show().
 */
public class LogoutSecondConfirmDialog extends Dialog implements View.OnClickListener {

    private TextView mCancel, mConfirm, mTitle;
    private String sConfirm, sCancel;
    private String sTitle = "确认退出当前账号？";
    private View.OnClickListener cancelListener;
    private ConfirmListener confirmListenerNew;

    public LogoutSecondConfirmDialog(Context context) {
        super(context);
    }

    public LogoutSecondConfirmDialog setsTitle(String sTitle) {
        this.sTitle = sTitle;
        return this;
    }

    public LogoutSecondConfirmDialog setsConfirm(String sConfirm, ConfirmListener listener) {
        this.sConfirm = sConfirm;
        this.confirmListenerNew = listener;
        return this;
    }

    public LogoutSecondConfirmDialog setsCancel(String sCancel, View.OnClickListener cancelListener) {
        this.sCancel = sCancel;
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_logout_second_confirm);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCancelable(true);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        Point size = new Point();
        display.getSize(size);
        // 70% of the display width, like the app's other dialogs.
        params.width = (int) (size.x * 0.7);
        getWindow().setAttributes(params);
        mCancel = (TextView) findViewById(R.id.cancel);
        mConfirm = (TextView) findViewById(R.id.confirm);
        mConfirm.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText(sTitle);
        // Null labels keep the layout's button texts.
        if (sCancel != null) {
            mCancel.setText(sCancel);
        }
        if (sConfirm != null) {
            mConfirm.setText(sConfirm);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                break;

            case R.id.confirm:
                // The title being confirmed is passed along.
                if (confirmListenerNew != null) {
                    confirmListenerNew.onClick(v, sTitle);
                }
                break;
        }
    }

    public interface ConfirmListener {
        void onClick(View v, String title);
    }
}
