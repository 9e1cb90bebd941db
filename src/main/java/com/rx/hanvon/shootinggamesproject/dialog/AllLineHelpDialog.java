/*
 * Shows a help dialog built from the dialog_allline_pk_help layout that grows out of a point given
 * by the caller. show() first opens the window, then runs a 500 ms animation that moves the main
 * layout from the offset (fromX, fromY) to its resting place while scaling it up. The animation
 * needs onCreate to have run, because onCreate looks up the layout; this holds because
 * Dialog.show() creates the dialog on first use. Confirm and cancel callbacks are set through
 * chained setters. The close icon dismisses the dialog, while the two buttons only forward the
 * tap.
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
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.utils.LogUtil;

/**
 * 游戏规则介绍。
 */

public class AllLineHelpDialog extends Dialog implements View.OnClickListener {


    private String sConfirm;
    private String sCancel;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;
    private String sex = "男";
    private TextView mCancel;
    private TextView mConfirm;
    private ConfirmListener confirmListenerNew;
    /**
     * Filled in onCreate from the default display and printed by the animation's log line.
     */
    private int screenWidth, screenHeight;
    /**
     * Start offsets in pixels, relative to the layout's final position, for the opening
     * translation; the theme constructor leaves both at 0, so only the scale animates.
     */
    private float fromX, fromY;
    public RelativeLayout linearLayout;
    private Handler handler;

    /**
     * Stores the starting offsets used by animation() when the dialog is shown.
     */
    public AllLineHelpDialog(Context context, float fromX, float fromY, Handler handler) {
        super(context);
        this.fromX = fromX;
        this.fromY = fromY;
        this.handler = handler;
    }

    public AllLineHelpDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Sets the string passed back to the confirm callback; it stays 男 if this is never called.
     */
    public AllLineHelpDialog setDefaultSex(String sex) {
        this.sex = sex;
        return this;
    }

    public AllLineHelpDialog setsConfirm(String sConfirm, ConfirmListener confirmListenerNew) {
        this.sConfirm = sConfirm;
        this.confirmListenerNew = confirmListenerNew;
        return this;
    }

    public AllLineHelpDialog setsCancel(String sCancel, View.OnClickListener cancelListener) {
        this.sCancel = sCancel;
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_allline_pk_help);
        // Color 0 is fully transparent, so the default window frame disappears and only the
        // layout's own drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCancelable(true);
        Display display;
        WindowManager m = getWindow().getWindowManager();
        display = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值

        //设置屏幕宽高
        screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth(); // 屏幕宽度（像素）
        screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight(); // 屏幕高度（像素）

        Point size = new Point();
        display.getSize(size);
        // Width becomes 70 percent of the display width, truncated: a 1080-pixel display gives a
        // 756-pixel dialog, and the height is left as it was.
        p.width = (int) (size.x * 0.7);//宽度设置为屏幕的0.7
        getWindow().setAttributes(p);  //设置生效
        mCancel = (TextView) findViewById(R.id.cancel);
        mConfirm = (TextView) findViewById(R.id.confirm);
        mConfirm.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Must be set here because animation() moves and scales this view; calling animation()
        // before onCreate would find this field still null.
        linearLayout = (RelativeLayout)findViewById(R.id.main);
    }

    @Override
    public void onClick(View view) {
        // Taps on cancel and confirm only reach the stored callbacks, if any; neither button
        // dismisses the dialog itself.
        switch (view.getId()) {
            case R.id.cancel:
                if (cancelListener != null) {
                    cancelListener.onClick(view);
                }
                break;
            case R.id.confirm:
                if (confirmListenerNew != null) {
                    confirmListenerNew.onClick(view, sex);
                }
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(), so onCreate has already set linearLayout.
        animation(500);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface ConfirmListener {
        public void onClick(View v, String sex);
    }

    public void animation(int translationDuration) {
        AnimatorSet animatorSet = new AnimatorSet();
        LogUtil.i("PkSingleHelpDialog", "fromx:" + fromX + ";fromY" + fromY + ";screenWidth/2:" + screenWidth / 2 + ";screenHeight/2:" + screenHeight / 2);
        // All four animators start together with the same duration; the scale keyframes 0.1, 0.2
        // and 1 are evenly spaced, so with 500 ms the first step to 0.2 takes 250 ms and the
        // growth to full size takes the other 250 ms.
        animatorSet.playTogether(ObjectAnimator.ofFloat(linearLayout, "translationX", fromX, 0).setDuration(translationDuration),
                ObjectAnimator.ofFloat(linearLayout, "translationY", fromY, 0).setDuration(translationDuration),
                ObjectAnimator.ofFloat(linearLayout, "scaleX", 0.1f,0.2f, 1f).setDuration(translationDuration),
                ObjectAnimator.ofFloat(linearLayout, "scaleY", 0.1f,0.2f, 1f).setDuration(translationDuration));
        animatorSet.start();
    }
}
