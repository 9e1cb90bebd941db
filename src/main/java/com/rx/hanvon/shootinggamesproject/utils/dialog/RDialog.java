package com.rx.hanvon.shootinggamesproject.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base dialog: no title, transparent window background, centred. Subclasses set their content
 * view and may change mLayoutParams (e.g. its gravity) before the dialog is shown; the window
 * uses the same LayoutParams object.
 */
public class RDialog extends Dialog {

    protected Context mContext;
    protected WindowManager.LayoutParams mLayoutParams;

    public RDialog(Context context) {
        super(context);
        initView(context);
    }

    public RDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    /**
     * alpha is the window's opacity (0..1), gravity where it sits on the screen.
     */
    public RDialog(Context context, float alpha, int gravity) {
        super(context);
        initView(context);
        mLayoutParams.alpha = alpha;
        mLayoutParams.gravity = gravity;
        getWindow().setAttributes(mLayoutParams);
    }

    private void initView(Context context) {
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mLayoutParams = window.getAttributes();
        mLayoutParams.alpha = 1f;
        mLayoutParams.gravity = Gravity.CENTER;
        window.setAttributes(mLayoutParams);
    }

    /**
     * Makes the window as wide as the screen, without padding, and as tall as its content.
     */
    public void setFullScreenWidth() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(mLayoutParams);
    }
}
