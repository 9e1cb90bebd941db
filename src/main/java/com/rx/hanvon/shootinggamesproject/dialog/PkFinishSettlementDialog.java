/*
 * Shows a settlement result dialog for a PK round. Callers chain setters that store the player
 * name, button labels and listeners, then show it. onCreate reads those stored values once to size
 * the window, pick a name badge image and fill the button texts. setName has to run before the
 * first show, because onCreate switches on the stored name. Button clicks go through onClick to
 * the caller's listeners, and the dialog never dismisses itself, so closing it is up to those
 * listeners.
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

public class PkFinishSettlementDialog extends Dialog implements View.OnClickListener {

    private TextView mTvName;
    private TextView mCancel, mConfirm;
    private String sConfirm, sCancel, sName;
    private View.OnClickListener confirmListener, cancelListener;
    /**
     * Value handed to ConfirmListener on each confirm click; it keeps this initial string unless
     * setDefaultSex replaces it.
     */
    private String sex = "男";
    private ConfirmListener confirmListenerNew;

    public PkFinishSettlementDialog(Context context) {
        super(context);
    }

    public PkFinishSettlementDialog(Context context, int themeId) {
        super(context, themeId);

    }


    public PkFinishSettlementDialog setDefaultSex(String defaultsex) {
        this.sex = defaultsex;
        return this;
    }

    /**
     * The label is read only in onCreate, so changing it after the first show leaves the button
     * text as it was. The listener is looked up at every click, so replacing it takes effect at
     * once.
     */
    public PkFinishSettlementDialog setsConfirm(String sConfirm, ConfirmListener listener) {
        this.sConfirm = sConfirm;
        this.confirmListenerNew = listener;
        return this;
    }

    public PkFinishSettlementDialog setsCancel(String sCancel, View.OnClickListener cancelListener) {
        this.sCancel = sCancel;
        this.cancelListener = cancelListener;
        return this;
    }

    public PkFinishSettlementDialog setName(String sName) {
        this.sName = sName;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pk_finish_settle);
        // Fully transparent window background, so only what the layout itself draws is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCancelable(true);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        Point size = new Point();
        display.getSize(size);
        // Window width is 70% of the display width, truncated to int; a 1080 px wide display gives
        // 756.
        params.width = (int) (size.x * 0.7);
        getWindow().setAttributes(params);
        mCancel = (TextView) findViewById(R.id.cancel);
        mConfirm = (TextView) findViewById(R.id.confirm);
        mConfirm.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mTvName = findViewById(R.id.name);

        // Letter names and numeral names share the same five badge images, so A and 一 both use
        // dialog_finish_a, and so on. A name matching no case leaves the background the layout
        // gave the TextView.
        switch (sName) {
            case "选手A":
                mTvName.setBackgroundResource(R.mipmap.dialog_finish_a);
                break;
            case "选手B":
                mTvName.setBackgroundResource(R.mipmap.dialog_finish_b);
                break;
            case "选手C":
                mTvName.setBackgroundResource(R.mipmap.dialog_finish_c);
                break;
            case "选手D":
                mTvName.setBackgroundResource(R.mipmap.dialog_finish_d);
                break;
            case "选手E":
                mTvName.setBackgroundResource(R.mipmap.dialog_finish_e);
                break;
            case "选手一":
                mTvName.setBackgroundResource(R.mipmap.dialog_finish_a);
                break;
            case "选手二":
                mTvName.setBackgroundResource(R.mipmap.dialog_finish_b);
                break;
            case "选手三":
                mTvName.setBackgroundResource(R.mipmap.dialog_finish_c);
                break;
            case "选手四":
                mTvName.setBackgroundResource(R.mipmap.dialog_finish_d);
                break;
            case "选手五":
                mTvName.setBackgroundResource(R.mipmap.dialog_finish_e);
                break;
        }

        mCancel.setText(sCancel);
        // A null or empty confirm label falls back to a zero total-time text, so the confirm
        // button never shows blank.
        if (sConfirm == null || sConfirm.equals("")) {
            sConfirm = "总用时0.0秒";
        }
        mConfirm.setText(sConfirm);
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons registered in onCreate reach this switch; a null listener turns the
        // click into a no-op.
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

    /**
     * Callback for the confirm button, receiving the clicked view and the stored sex value.
     */
    public interface ConfirmListener {
        void onClick(View v, String sex);
    }
}
