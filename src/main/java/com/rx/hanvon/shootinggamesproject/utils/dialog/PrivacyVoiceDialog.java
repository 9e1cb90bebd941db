/*
 * Shows a message with confirm and cancel buttons, 70% of the screen wide, that the back key
 * cannot close. Callers chain setsText, setsConfirm, setsCancel and setDefaultSex before show(),
 * because onCreate reads those values once when it builds the views. A confirm tap hands the view
 * and the sex value to a ConfirmListener. A cancel tap hands the view to a plain click listener.
 * The dialog never dismisses itself, so each listener has to call dismiss().
 */
package com.rx.hanvon.shootinggamesproject.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rx.hanvon.shootinggamesproject.R;

public class PrivacyVoiceDialog extends Dialog implements View.OnClickListener{

    private TextView mCancel;

    private TextView mConfirm;
    private TextView mMain;
    private TextView textview;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;
    private String text;
    private String sConfirm;
    private String sCancel;
    /**
     * Passed to ConfirmListener on every confirm tap; it keeps this default unless setDefaultSex
     * replaces it, as nothing in this class changes it.
     */
    private String sex="男";

    public PrivacyVoiceDialog setDefaultSex(String sex) {
        this.sex = sex;
        return this;
    }

    /**
     * Stores the listener in confirmListenerNew, which is the field onClick reads for the confirm
     * button.
     */
    public PrivacyVoiceDialog setsConfirm(String sConfirm,ConfirmListener confirmListenerNew) {
        this.sConfirm = sConfirm;
        this.confirmListenerNew = confirmListenerNew;
        return this;
    }

    /**
     * A null listener is allowed: a cancel tap then does nothing and the dialog stays open.
     */
    public PrivacyVoiceDialog setsCancel(String sCancel, View.OnClickListener cancelListener) {
        this.sCancel = sCancel;
        this.cancelListener = cancelListener;
        return this;
    }

    /**
     * Confirm callback that also receives the current sex value.
     */
    public interface ConfirmListener{
        void onClick(View view,String sex);
    }
    private ConfirmListener confirmListenerNew;

    public PrivacyVoiceDialog setsText(String text) {
        this.text = text;
        return this;
    }

    public PrivacyVoiceDialog(@NonNull Context context) {
        super(context);
    }

    public PrivacyVoiceDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_voice);
        // A transparent window background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        Point size = new Point();
        display.getSize(size);
        // Width is 70% of the display width, cut to an int: a 1080-pixel-wide display gives 756.
        params.width = (int) (size.x * 0.7);
        getWindow().setAttributes(params);
        mCancel = (TextView) findViewById(R.id.cancel);
        mConfirm = (TextView) findViewById(R.id.confirm);
        mConfirm.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mMain = (TextView) findViewById(R.id.text_main);
        // A null or empty string keeps whatever text the layout already gives that view.
        if (text!=null&&!text.equals("")){
            mMain.setText(text);
        }
        if (sConfirm!=null&&!sConfirm.equals("")){
            mConfirm.setText(sConfirm);
        }
        if (sCancel!=null&&!sCancel.equals("")){
            mCancel.setText(sCancel);
        }
    }



    @Override
    public void onClick(View view) {
            switch (view.getId()){
                case R.id.cancel:
                    if (cancelListener!=null){
                        cancelListener.onClick(view);
                    }
                    break;
                case R.id.confirm:
                    // With no confirm listener set, a confirm tap does nothing and the dialog
                    // stays open.
                    if (confirmListenerNew!=null){
                        confirmListenerNew.onClick(view,sex);
                    }
            break;
        }
    }
}
