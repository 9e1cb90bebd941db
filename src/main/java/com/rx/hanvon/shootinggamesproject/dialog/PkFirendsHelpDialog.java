/*
 * Shows a help dialog that grows out of a given point. The constructor records a start offset,
 * onCreate sizes the window and binds the buttons and the animated container, and show then runs a
 * 500 ms move-and-scale animation on that container. The order inside show matters: Dialog runs
 * onCreate on the first show, and the animation needs the container found there. Button clicks are
 * forwarded to caller listeners, while the close icon dismisses the dialog directly.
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

public class PkFirendsHelpDialog extends Dialog implements View.OnClickListener {

    private TextView mCancel, mConfirm;
    private String sConfirm, sCancel;
    private View.OnClickListener confirmListener, cancelListener;
    private String sex = "男";
    private ConfirmListener confirmListenerNew;
    /**
     * Root container of the layout, assigned in onCreate and animated by animation(); it is
     * public, so callers can reach it once the dialog has been created.
     */
    public RelativeLayout linearLayout;
    /**
     * Start translation of the container in pixels, relative to its laid-out position. The themeId
     * constructor leaves both at 0, so only the scale part of the animation is then visible.
     */
    private float fromX, fromY;
    /**
     * Display size in pixels, captured in onCreate and only printed in the animation log line.
     */
    private int screenWidth, screenHeight;
    private Handler handler;

    public PkFirendsHelpDialog(Context context, float fromX, float fromY, Handler handler) {
        super(context);
        this.fromX = fromX;
        this.fromY = fromY;
        this.handler = handler;
    }

    public PkFirendsHelpDialog(Context context, int themeId) {
        super(context, themeId);

    }


    public PkFirendsHelpDialog setDefaultSex(String defaultsex) {
        this.sex = defaultsex;
        return this;
    }

    public PkFirendsHelpDialog setsConfirm(String sConfirm, ConfirmListener listener) {
        this.sConfirm = sConfirm;
        this.confirmListenerNew = listener;
        return this;
    }

    public PkFirendsHelpDialog setsCancel(String sCancel, View.OnClickListener cancelListener) {
        this.sCancel = sCancel;
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pk_firend_help);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCancelable(true);
        Window window = getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // getWidth and getHeight report the same display size that getSize fills a few steps
        // below.
        screenWidth = window.getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = window.getWindowManager().getDefaultDisplay().getHeight();
        Point size = new Point();
        display.getSize(size);
        // 70% of the display width, truncated; a 720 px display yields 504.
        params.width = (int) (size.x * 0.7);
        getWindow().setAttributes(params);
        mCancel = (TextView) findViewById(R.id.cancel);
        mConfirm = (TextView) findViewById(R.id.confirm);
        mConfirm.setOnClickListener(this);
        mCancel.setOnClickListener(this);

        // The close icon bypasses both listeners and dismisses directly.
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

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
        // Runs after super.show so that onCreate has already assigned linearLayout before the
        // animators target it.
        animation(500);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    /**
     * Plays four animators together for the given number of milliseconds. The container is
     * translated from (fromX, fromY) back to 0 and scaled through 0.1 and 0.2 to 1.0 on both axes,
     * so it seems to fly in from the start point while growing. For example, fromX = -300 starts
     * it 300 px left of its place.
     */
    public void animation(int time) {
        AnimatorSet animatorSet = new AnimatorSet();
        LogUtil.i("PkSingleHelpDialog", "fromx:" + fromX + ";fromY" + fromY + ";screenWidth/2:" + screenWidth / 2 + ";screenHeight/2:" + (screenHeight / 2));
        // With two values ofFloat animates from the first to the second; the end value 0 is the
        // laid-out position.
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(linearLayout, "translationX", fromX, 0).setDuration(time);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(linearLayout, "translationY", fromY, 0).setDuration(time);
        // The three scale keyframes are spread evenly over the animation's progress. At the
        // halfway fraction the scale is 0.2, and it reaches full size 1.0 at the end.
        ObjectAnimator objectAnimatorscalex = ObjectAnimator.ofFloat(linearLayout, "scaleX", 0.1f, 0.2f, 1.0f).setDuration(time);
        ObjectAnimator objectAnimatorscaley = ObjectAnimator.ofFloat(linearLayout, "scaleY", 0.1f, 0.2f, 1.0f).setDuration(time);

        animatorSet.playTogether(objectAnimatorX, objectAnimatorY, objectAnimatorscalex, objectAnimatorscaley);
        animatorSet.start();
    }


}
