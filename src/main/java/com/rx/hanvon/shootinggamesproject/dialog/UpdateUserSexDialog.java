/*
 * Shows a two-option sex picker whose chosen value is the string "男" or "女", handed to a confirm
 * callback. Callers set the default value, button labels and listeners through the chained setters
 * before the dialog is first shown, since onCreate reads those fields once. onCreate sizes the
 * window, labels the buttons and marks the starting option. onClick then swaps the check icons and
 * updates sex on each option tap, and passes sex to the confirm listener. The dialog never
 * dismisses itself, so the supplied listeners must.
 */
package com.rx.hanvon.shootinggamesproject.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.rx.hanvon.shootinggamesproject.R;

public class UpdateUserSexDialog extends Dialog implements View.OnClickListener {
    private TextView mCancel, mConfirm;
    TextView  tvUserGirl,tvUserMan;
    private String sConfirm, sCancel;
    /**
     * Current choice; with no default set, "男" makes tv_user_man the checked option.
     */
    private String sex = "男";
    private View.OnClickListener confirmListener, cancelListener;
    private ConfirmListener confirmListenerNew;

    public UpdateUserSexDialog(Context context) {
        super(context);
    }

    public UpdateUserSexDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    /**
     * Only the exact string "女" checks tv_user_girl in onCreate; any other value checks
     * tv_user_man.
     */
    public UpdateUserSexDialog setDefaultSex(String sex) {
        this.sex = sex;
        return this;
    }
    /**
     * Stores the confirm label and the callback that receives the current sex on confirm; returns
     * this for chaining.
     */
    public UpdateUserSexDialog setsConfirm(String sConfirm, ConfirmListener confirmListener) {
        this.sConfirm = sConfirm;
        this.confirmListenerNew = confirmListener;
        return this;
    }

    /**
     * Stores the cancel label and listener; the listener gets the clicked view and must close the
     * dialog itself if needed.
     */
    public UpdateUserSexDialog setsCancel(String sCancel, View.OnClickListener cancelListener) {
        this.sCancel = sCancel;
        this.cancelListener = cancelListener;
        return this;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_user_sex);
        // Transparent window background, so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Back press and outside touch cannot dismiss, so only the button listeners can end the
        // dialog.
        setCancelable(false);
        Point p = new Point();
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams dp = getWindow().getAttributes();
        d.getSize(p);
        // Truncated to int: on a 1080-pixel-wide display the dialog is 756 pixels wide; height
        // stays as the layout sets it.
        dp.width = (int) (p.x * 0.7);// 对话框窗口为屏幕窗口宽度的0.7
        getWindow().setAttributes(dp);
        mCancel = (TextView) findViewById(R.id.cancel);
        mConfirm = (TextView) findViewById(R.id.confirm);
        mConfirm.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        // A label is replaced only when a setter supplied one; otherwise the layout's text stays.
        if (sConfirm != null) {
            mConfirm.setText(sConfirm);
        }
        if (sCancel != null) {
            mCancel.setText(sCancel);
        }

        tvUserGirl = findViewById(R.id.tv_user_girl);
        tvUserMan = findViewById(R.id.tv_user_man);
        tvUserMan.setOnClickListener(this);
        tvUserGirl.setOnClickListener(this);
        // The opening state uses the _big icon variants, while onClick switches to the
        // iv_user_select and iv_user_un_select icons.
        if(sex.equals("女")){
            Drawable right = getContext().getResources().getDrawable(R.drawable.iv_user_un_select_big);
            // setCompoundDrawables draws with the drawable's bounds, so they are set to its
            // minimum size; without them the icon has zero size. The first slot places it left of
            // the text.
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            tvUserMan.setCompoundDrawables(right, null, null, null);

            Drawable right1 = getContext().getResources().getDrawable(R.drawable.iv_user_select_big);
            right1.setBounds(0, 0, right1.getMinimumWidth(), right1.getMinimumHeight());
            tvUserGirl.setCompoundDrawables(right1, null, null, null);
        }else{
            Drawable right = getContext().getResources().getDrawable(R.drawable.iv_user_select_big);
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            tvUserMan.setCompoundDrawables(right, null, null, null);

            Drawable right1 = getContext().getResources().getDrawable(R.drawable.iv_user_un_select_big);
            right1.setBounds(0, 0, right1.getMinimumWidth(), right1.getMinimumHeight());
            tvUserGirl.setCompoundDrawables(right1, null, null, null);

        }
    }

    /**
     * Option taps change only icons and sex; cancel and confirm only call their listeners, so with
     * no listener set those buttons do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                break;
            // Checks the girl option, unchecks the man option, then records "女" so a later confirm
            // reports it.
            case R.id.tv_user_girl:
                Drawable right = getContext().getResources().getDrawable(R.drawable.iv_user_un_select);
                right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                tvUserMan.setCompoundDrawables(right, null, null, null);

                Drawable right1 = getContext().getResources().getDrawable(R.drawable.iv_user_select);
                right1.setBounds(0, 0, right1.getMinimumWidth(), right1.getMinimumHeight());
                tvUserGirl.setCompoundDrawables(right1, null, null, null);
                sex = "女";
                break;
            case R.id.tv_user_man:
                Drawable right2 = getContext().getResources().getDrawable(R.drawable.iv_user_select);
                right2.setBounds(0, 0, right2.getMinimumWidth(), right2.getMinimumHeight());
                tvUserMan.setCompoundDrawables(right2, null, null, null);

                Drawable right3 = getContext().getResources().getDrawable(R.drawable.iv_user_un_select);
                right3.setBounds(0, 0, right3.getMinimumWidth(), right3.getMinimumHeight());
                tvUserGirl.setCompoundDrawables(right3, null, null, null);
                sex = "男";
                break;
            // Sends the latest sex to the callback from setsConfirm; with none set, confirm does
            // nothing.
            case R.id.confirm:
                if (confirmListenerNew != null) {
                    confirmListenerNew.onClick(v,sex);
                }
                break;
            default:
                break;
        }
    }

    public interface ConfirmListener {
        void onClick(View v, String sex);
    }

}
