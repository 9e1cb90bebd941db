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
 * Asks a player whether to leave the game. The question and the button faces come from the
 * layout; the labels given to the setters are kept but not shown. The back key cannot close it
 * and neither button dismisses it, so the listeners must (a caller's cancel listener may restart
 * a paused countdown).
 */
public class PlayerExitDialog extends Dialog implements View.OnClickListener {

    private TextView mCancel, mConfirm;
    private String sConfirm, sCancel;
    private View.OnClickListener cancelListener;
    private ConfirmListener confirmListenerNew;
    private final int layoutId;

    public PlayerExitDialog(Context context) {
        this(context, R.layout.dialog_player_exit);
    }

    protected PlayerExitDialog(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    public PlayerExitDialog setsConfirm(String sConfirm, ConfirmListener listener) {
        this.sConfirm = sConfirm;
        this.confirmListenerNew = listener;
        return this;
    }

    public PlayerExitDialog setsCancel(String sCancel, View.OnClickListener cancelListener) {
        this.sCancel = sCancel;
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCancelable(false);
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
                // Confirm passes the confirm label it was given.
                if (confirmListenerNew != null) {
                    confirmListenerNew.onClick(v, sConfirm);
                }
                break;
        }
    }

    public interface ConfirmListener {
        void onClick(View v, String content);
    }
}
