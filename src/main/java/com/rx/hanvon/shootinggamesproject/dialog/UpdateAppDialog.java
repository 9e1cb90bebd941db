/*
 * Shows an app update prompt whose content text and button labels are set through chained setters
 * before showing. onCreate applies them, makes the window 70% of the display width and turns off
 * dismissal by back key or outside touch. When the cancel label equals the forced-update text, the
 * cancel button is hidden and only confirm remains. Clicks are passed to the caller's listeners,
 * which must close the dialog, since it never dismisses itself.
 */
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

public class UpdateAppDialog extends Dialog implements View.OnClickListener {

    private TextView mCancel, mConfirm, mContent;
    private String sConfirm, sCancel, sContent;
    private View.OnClickListener confirmListener, cancelListener;
    private String sex = "男";
    private ConfirmListener confirmListenerNew;

    public UpdateAppDialog(Context context) {
        super(context);
    }

    public UpdateAppDialog(Context context, int themeId) {
        super(context, themeId);

    }


    public UpdateAppDialog setDefaultSex(String defaultsex) {
        this.sex = defaultsex;
        return this;
    }

    public UpdateAppDialog setsConfirm(String sConfirm, ConfirmListener listener) {
        this.sConfirm = sConfirm;
        this.confirmListenerNew = listener;
        return this;
    }

    public UpdateAppDialog setsCancel(String sCancel, View.OnClickListener cancelListener) {
        this.sCancel = sCancel;
        this.cancelListener = cancelListener;
        return this;
    }

    /**
     * Text for the content area, applied once in onCreate.
     */
    public UpdateAppDialog setContent(String sContent) {
        this.sContent = sContent;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_app);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Not cancelable, so leaving the prompt depends on a listener reacting to a button.
        setCancelable(false);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        Point size = new Point();
        display.getSize(size);
        // 70% of the display width, truncated; a 1080 px display gives 756.
        params.width = (int) (size.x * 0.7);
        getWindow().setAttributes(params);
        mCancel = (TextView) findViewById(R.id.cancel);
        mConfirm = (TextView) findViewById(R.id.confirm);
        mConfirm.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mContent = (TextView) findViewById(R.id.content);
        mContent.setText(sContent);

        /*如果是按钮是强制更新，隐藏取消按钮，不给用户取消更新机会*/
        if (sCancel.equals("强制更新")) {
            // GONE also removes the button's space from the layout, not just its drawing.
            mCancel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The id decides which listener runs; a missing listener makes the click do nothing.
        switch (v.getId()) {
            case R.id.cancel:
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                break;

            case R.id.confirm:
                if (confirmListenerNew != null) {
                    confirmListenerNew.onClick(v, sex);
                }
                break;
        }
    }

    public interface ConfirmListener {
        void onClick(View v, String sex);
    }
}
