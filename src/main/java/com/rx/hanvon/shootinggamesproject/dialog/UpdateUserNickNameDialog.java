/*
 * Edits one user text value, either a nickname, a personal signature or a device name, chosen by a
 * type set before showing. onCreate sizes the window, binds the views and retitles the dialog for
 * types 2 and 3. On confirm, onClick checks that the input is non-empty and within a weighted
 * length limit before passing it to the listener; otherwise it shows a toast. The dialog is not
 * cancelable and never dismisses itself, so the listener decides when it closes.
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
import android.widget.EditText;
import android.widget.TextView;

import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.utils.ToastUtils;

/**
 *  @Desc:昵称修改
 */
public class UpdateUserNickNameDialog extends Dialog implements View.OnClickListener {

    private TextView mCancel, mConfirm, mTitle, tvEtTitle;
    private EditText etNickname;
    private String sConfirm, sCancel;
    private View.OnClickListener confirmListener, cancelListener;
    private ConfirmListener confirmListenerNew;
    /**
     * Read once in onCreate for the titles, and at each confirm click for the length limit.
     */
    private int type = 1;//默认是1 1、昵称 2、个性签名 3、设备名称

    public UpdateUserNickNameDialog(Context context) {
        super(context);
    }

    public UpdateUserNickNameDialog(Context context, int themeId) {
        super(context, themeId);

    }


    /**
     * The titles follow the type only if this is called before the first show; the limit in
     * onClick uses whatever value is current at the click.
     */
    public UpdateUserNickNameDialog setsType(int type) {
        this.type = type;
        return this;
    }

    public UpdateUserNickNameDialog setsConfirm(String sConfirm, ConfirmListener listener) {
        this.sConfirm = sConfirm;
        this.confirmListenerNew = listener;
        return this;
    }

    public UpdateUserNickNameDialog setsCancel(String sCancel, View.OnClickListener cancelListener) {
        this.sCancel = sCancel;
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_user_nickname);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Back key and outside touches are ignored, so the cancel listener has to close the
        // dialog.
        setCancelable(false);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        Point size = new Point();
        display.getSize(size);
        params.width = (int) (size.x * 0.7);
        getWindow().setAttributes(params);
        mCancel = (TextView) findViewById(R.id.cancel);
        mConfirm = (TextView) findViewById(R.id.confirm);
        mConfirm.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        // Holds the user's input, read only when confirm is clicked.
        etNickname = (EditText) findViewById(R.id.et_nickname);

        mTitle = (TextView) findViewById(R.id.tv_title);
        tvEtTitle = (TextView) findViewById(R.id.tv_et_title);
        // Type 1 and any value other than 2 or 3 keep the titles defined in the layout.
        if (type == 2) {
            mTitle.setText("个性签名修改");
            tvEtTitle.setText("个性签名：");
        } else if (type == 3) {
            mTitle.setText("设备名称修改");
            tvEtTitle.setText("设备名称：");
        }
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
                    // Empty input never reaches the listener; the user gets the no-input toast
                    // instead, and nothing happens at all when no listener is set.
                    if (etNickname.getText() != null && etNickname.getText().toString() != null && !etNickname.getText().toString().equals("")) {
                        if (type == 1) {
                            // Nickname limit is a weight of 12: six Chinese characters weigh 12
                            // and pass, while seven weigh 14 and are rejected with a toast.
                            if (calculateLength(etNickname.getText().toString()) <= 12) {
                                confirmListenerNew.onClick(v, etNickname.getText().toString());
                            } else {
                                ToastUtils.showToast(getContext(), "昵称不超过6个汉字，12个英文字符");
                            }
                        } else {
                            // Every type other than 1 allows a weight of 40, so "abc" plus 18
                            // Chinese characters weighs 3 + 36 = 39 and passes.
                            if (calculateLength(etNickname.getText().toString()) <= 40) {
                                confirmListenerNew.onClick(v, etNickname.getText().toString());
                            } else {
                                ToastUtils.showToast(getContext(), "签名不超过20个汉字，40个英文字符");
                            }
                        }


                    } else {
                        ToastUtils.showToast(getContext(), "您还没有输入新内容");
                    }

                }
                break;
        }
    }

    public interface ConfirmListener {
        void onClick(View v, String nickname);
    }

    /**
     * 计算字符串长度 汉字占2个长度，英文占1个长度
     */
    private int calculateLength(String string) {
        // Weighs each UTF-16 char separately. Every char at 0x0080 or above weighs 2, since the
        // listed ranges all fall inside that span, and ASCII chars weigh 1. For example, "ab"
        // followed by one Chinese character gives 1 + 1 + 2 = 4. A character outside the BMP is
        // stored as two chars and so weighs 4.
        char[] chars = string.toCharArray();
        int length = 0;
        for (char aChar : chars) {
            if (aChar >= 0x2E80 && aChar <= 0xFE4F || aChar >= 0xA13F && aChar <= 0xAA40 || aChar >= 0x0080) {
                length += 2;
            } else {
                length++;
            }
        }
        return length;
    }
}
