/*
 * Shows a help dialog built from the dialog_matching_pk_help layout that springs open from a point
 * given by the caller. show() lets Dialog create the window, which runs onCreate and looks up the
 * main layout. It then animates that layout from the offset (fromX, fromY) back to zero while
 * scaling it from 0.1 to full size over 500 ms. The close icon dismisses the dialog, as do back
 * and outside taps, while the cancel and confirm buttons only hand the tap to callbacks supplied
 * through the chained setters.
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

public class MatchingFirendsHelpDialog extends Dialog implements View.OnClickListener {

    private String sConfirm;
    private String sCancel;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;
    private String sex = "男";
    private TextView mCancel;
    private TextView mConfirm;
    private ConfirmListener confirmListenerNew;
    /**
     * Read from the default display in onCreate; they appear only in the animation's log output.
     */
    private int screenWidth, screenHeight;
    private float fromX, fromY;
    public RelativeLayout linearLayout;
    private Handler handler;

    /**
     * fromX and fromY are the layout's starting translation in pixels; for example, -300 for fromX
     * starts the layout 300 pixels left of its final place.
     */
    public MatchingFirendsHelpDialog(Context context, float fromX, float fromY, Handler handler) {
        super(context);
        this.fromX = fromX;
        this.fromY = fromY;
        this.handler = handler;
    }

    /**
     * Leaves fromX and fromY at 0, so the opening animation only scales the layout in place.
     */
    public MatchingFirendsHelpDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public MatchingFirendsHelpDialog setDefaultSex(String sex) {
        this.sex = sex;
        return this;
    }

    public MatchingFirendsHelpDialog setsConfirm(String sConfirm, ConfirmListener confirmListenerNew) {
        this.sConfirm = sConfirm;
        this.confirmListenerNew = confirmListenerNew;
        return this;
    }

    public MatchingFirendsHelpDialog setsCancel(String sCancel, View.OnClickListener cancelListener) {
        this.sCancel = sCancel;
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_matching_pk_help);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Cancelable, so back and an outside tap close the dialog as well as the close icon.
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
        // p.width is an int, so 0.7 times a 1920-pixel width gives 1344; the height keeps the
        // window's current value.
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
        // Looked up after setContentView, because animation() targets this view and show() relies
        // on it being set.
        linearLayout = (RelativeLayout)findViewById(R.id.main);
    }

    @Override
    public void onClick(View view) {
        // A callback that was never set is skipped, so a tap on an unconfigured button does
        // nothing.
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
        // Called after super.show() because the first show is what creates the dialog and sets
        // linearLayout.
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
        // The translations move toward zero in step with the scale, which goes from 0.1 to 0.2 in
        // the first half and from 0.2 to 1 in the second.
        AnimatorSet animatorSet = new AnimatorSet();
        LogUtil.i("PkSingleHelpDialog", "fromx:" + fromX + ";fromY" + fromY + ";screenWidth/2:" + screenWidth / 2 + ";screenHeight/2:" + screenHeight / 2);
        animatorSet.playTogether(ObjectAnimator.ofFloat(linearLayout, "translationX", fromX, 0).setDuration(translationDuration),
                ObjectAnimator.ofFloat(linearLayout, "translationY", fromY, 0).setDuration(translationDuration),
                ObjectAnimator.ofFloat(linearLayout, "scaleX", 0.1f,0.2f, 1f).setDuration(translationDuration),
                ObjectAnimator.ofFloat(linearLayout, "scaleY", 0.1f,0.2f, 1f).setDuration(translationDuration));
        animatorSet.start();
    }
}
