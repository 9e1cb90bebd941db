/*
 * Shows a help dialog for single play that zooms in from a caller-chosen point. The constructor
 * stores the start offset, and onCreate sizes the window to 70% of the display width, binds the
 * buttons, the exit icon and the animated container. show then starts a 500 ms animation on that
 * container, which works because Dialog runs onCreate during the first show call. onClick passes
 * button clicks to the caller's listeners, and only the exit icon closes the dialog by itself.
 */
package com.rx.hanvon.shootinggamesproject.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.utils.LogUtil;

public class PkSingleHelpDialog extends Dialog implements View.OnClickListener {

    private TextView mCancel, mConfirm;
    private String sConfirm, sCancel;
    private View.OnClickListener confirmListener, cancelListener;
    private String sex = "男";
    private ConfirmListener confirmListenerNew;
    /**
     * Container that animation() moves and scales; it is null until onCreate has run.
     */
    public RelativeLayout linearLayout;
    /**
     * Pixel offset the container starts from before sliding back to its layout position. It is 0
     * when the themeId constructor is used, leaving a scale-only effect.
     */
    private float fromX, fromY;
    /**
     * Filled in onCreate; animation() only writes these values into its log message.
     */
    private int screenWidth, screenHeight;
    private Handler handler;
    /**
     * Exit icon, wired in onCreate to dismiss the dialog without calling either listener.
     */
    private View ivExit;

    public PkSingleHelpDialog(Context context, float fromX, float fromY, Handler handler) {
        super(context);
        this.fromX = fromX;
        this.fromY = fromY;
        this.handler = handler;
    }

    public PkSingleHelpDialog(Context context, int themeId) {
        super(context, themeId);

    }


    public PkSingleHelpDialog setDefaultSex(String defaultsex) {
        this.sex = defaultsex;
        return this;
    }

    /**
     * Stores the confirm label and listener; the listener is consulted at click time, so it can be
     * swapped after showing.
     */
    public PkSingleHelpDialog setsConfirm(String sConfirm, ConfirmListener listener) {
        this.sConfirm = sConfirm;
        this.confirmListenerNew = listener;
        return this;
    }

    public PkSingleHelpDialog setsCancel(String sCancel, View.OnClickListener cancelListener) {
        this.sCancel = sCancel;
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pk_single_help);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCancelable(true);
        Window window = getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Same display dimensions that getSize reports into size below.
        screenWidth = window.getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = window.getWindowManager().getDefaultDisplay().getHeight();
        Point size = new Point();
        display.getSize(size);
        // Width ratio 0.7, truncated; e.g. 1440 px becomes 1008.
        params.width = (int) (size.x * 0.7);
        getWindow().setAttributes(params);
        mCancel = (TextView) findViewById(R.id.cancel);
        mConfirm = (TextView) findViewById(R.id.confirm);
        ivExit = findViewById(R.id.iv_exit);
        ivExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Both buttons share this class's onClick, which tells them apart by view id.
        mConfirm.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        linearLayout = (RelativeLayout) findViewById(R.id.main);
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
                if (confirmListenerNew != null) {
                    confirmListenerNew.onClick(v, sex);
                }
                break;
        }
    }

    public interface ConfirmListener {
        void onClick(View v, String sex);
    }

    @Override
    public void show() {
        super.show();
        // The 500 ms duration is fixed here; onCreate has already run inside super.show, so
        // linearLayout is set.
        animation(500);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    /**
     * Builds an AnimatorSet whose four animators share one duration and start together.
     * Translation runs from the stored offset to 0 on each axis, and scale runs 0.1 to 0.2 to 1.0
     * on both axes. With fromY = 400, the container starts 400 px below its place at a tenth of
     * its size and ends in place at full size.
     */
    public void animation(int time) {
        AnimatorSet animatorSet = new AnimatorSet();
        LogUtil.i("PkSingleHelpDialog", "fromx:" + fromX + ";fromY" + fromY + ";screenWidth/2:" + screenWidth / 2 + ";screenHeight/2:" + (screenHeight / 2));
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(linearLayout, "translationX", fromX, 0).setDuration(time);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(linearLayout, "translationY", fromY, 0).setDuration(time);
        // Keyframes are evenly spaced in progress, so the first half only grows from 0.1 to 0.2
        // and most of the growth comes in the second half.
        ObjectAnimator objectAnimatorscalex = ObjectAnimator.ofFloat(linearLayout, "scaleX", 0.1f, 0.2f, 1.0f).setDuration(time);
        ObjectAnimator objectAnimatorscaley = ObjectAnimator.ofFloat(linearLayout, "scaleY", 0.1f, 0.2f, 1.0f).setDuration(time);

        animatorSet.playTogether(objectAnimatorX, objectAnimatorY, objectAnimatorscalex, objectAnimatorscaley);
        animatorSet.start();
    }


}
