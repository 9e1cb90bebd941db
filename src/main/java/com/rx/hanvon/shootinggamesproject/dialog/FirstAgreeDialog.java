/*
 * Shows a consent dialog that back and outside taps cannot close, with two bracketed agreement
 * titles in its text made clickable and tinted. Each title span opens WebViewActivity with a url
 * extra for the matching agreement page, leaving the dialog open beneath it. Agreeing or declining
 * is reported only through the callbacks set by setsConfirm and setsCancel. The dialog does not
 * close itself on either button, so callers decide what follows.
 */
package com.rx.hanvon.shootinggamesproject.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.login.view.WebViewActivity;

public class FirstAgreeDialog extends Dialog implements View.OnClickListener {


    private String sConfirm;
    private String sCancel;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;
    private ConfirmListener confirmListenerNew;
    private String sex = "男";
    private TextView mCancel;
    private TextView mConfirm;
    private TextView textview;
    /**
     * The span offsets in onCreate count chars of this string, so any edit before or inside the
     * second bracketed title shifts both ranges, and the offsets there must be changed to match.
     */
    private static String TEXT = "欢迎使用PKGUN！\n星河一贯重视用户个人信息保护，您可以通过《用户协议》和《隐私权政策》了解我们为您提供的服务，以及我们收集、使用个人信息的范围、方式和目的。\n请您仔细阅读并充分理解前述协议和以下特别说明，在点击“同意”后开始使用：\n" +
            "1、为向您提供PK、排位等相关功能或服务，我们会收集、使用您的必要信息；\n" +
            "2、未经您的同意，我们不会从第三方获取、共享或对外提供您的个人信息；\n" +
            "3、您可以查询、更正、删除您的个人信息、我们提供账户注销途径；\n" +
            "4、摄像头、麦克风、相册、GPS等敏感权限均不会默认开启，只有经过您明示授权的前提下才会为实现某项功能或服务时使用";

    public FirstAgreeDialog(Context context) {
        super(context);
    }

    public FirstAgreeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public FirstAgreeDialog setDefaultSex(String sex) {
        this.sex = sex;
        return this;
    }

    public FirstAgreeDialog setsConfirm(String sConfirm, ConfirmListener confirmListenerNew) {
        this.sConfirm = sConfirm;
        this.confirmListenerNew = confirmListenerNew;
        return this;
    }

    public FirstAgreeDialog setsCancel(String sCancel, View.OnClickListener cancelListener) {
        this.sCancel = sCancel;
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_first_agree);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCancelable(false);// 不能取消
        Display display;
        WindowManager m = getWindow().getWindowManager();
        display = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值

        Point size = new Point();
        display.getSize(size);
        // 70 percent of the display width, truncated to an int: a 720-pixel-wide display gives a
        // 504-pixel dialog.
        p.width = (int) (size.x * 0.7);//宽度设置为屏幕的0.7
        getWindow().setAttributes(p);  //设置生效
        mCancel = (TextView) findViewById(R.id.cancel);
        mConfirm = (TextView) findViewById(R.id.confirm);
        mConfirm.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        textview = (TextView)findViewById(R.id.text_main);
        SpannableStringBuilder builder = new SpannableStringBuilder(TEXT);
        // Two separate color span objects are needed because setting one span instance a second
        // time only moves it to the new range instead of adding a copy.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#33A7D9"));
        ForegroundColorSpan privacyColorSpan = new ForegroundColorSpan(Color.parseColor("#33A7D9"));
        // Starts WebViewActivity with the service agreement page in its url extra; the dialog
        // stays up underneath.
        ClickableSpan serviceSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getContext(),WebViewActivity.class);
                intent.putExtra("url","http://api.vendor.example/pkgun/static/agreement/service.htm");
                getContext().startActivity(intent);
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getContext(),WebViewActivity.class);
                intent.putExtra("url","https://api.vendor.example/pkgun/static/agreement/privacy.htm");
                getContext().startActivity(intent);
            }
        };
        // Ranges include the start and exclude the end, so 31 to 37 covers six characters.
        builder.setSpan(serviceSpan,31,37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//用户协议被点击
        // Index 31 is the first title's opening bracket: 11 chars for the welcome line with its
        // newline, 15 for the next clause, then 5 for the lead-in. Index 37 is the joining
        // character, so the seven-char second title runs from 38 to 44 and this span ends at 45.
        builder.setSpan(privacySpan,38,45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//隐私政策被点击
        builder.setSpan(privacyColorSpan,31,37,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//用户协议文字颜色
        builder.setSpan(foregroundColorSpan,38,45,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//隐私政策文字颜色
        textview.setMovementMethod(LinkMovementMethod.getInstance());//不设置 无法点击
        textview.setText(builder);
    }

    @Override
    public void onClick(View view) {
        // Neither branch dismisses the dialog, and it is not cancelable, so it closes only when a
        // callback or other code calls dismiss.
        switch (view.getId()) {
            case R.id.cancel:
                if (cancelListener != null) {
                    cancelListener.onClick(view);
                }
                break;
            case R.id.confirm:
                // sex defaults to 男 and is handed unchanged to the confirm callback.
                if (confirmListenerNew != null) {
                    confirmListenerNew.onClick(view, sex);
                }
                break;
        }
    }

    /**
     * Callback for the agree button, given the tapped view and the current sex value.
     */
    public interface ConfirmListener {
        public void onClick(View v, String sex);
    }
}
