/*
 * Runs the phone-number login screen: the user enters a number, requests a verification code,
 * types it, ticks the agreement box and taps login. onClick checks the input, builds a JSON
 * request body with Gson and passes it to the presenter. The presenter's callbacks then show
 * toasts, save the returned login info and open the main screen. A 59-second countdown keeps the
 * code button disabled between requests. An intent extra "type" of 1 hides the back icon and sends
 * the back key to the home screen.
 */
package com.rx.hanvon.shootinggamesproject.login.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.xu_mvp_library.base.BaseResponse;
import com.example.xu_mvp_library.utils.UIUtils;
import com.google.gson.Gson;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.base.BaseActivity;
import com.rx.hanvon.shootinggamesproject.login.LoginContract;
import com.rx.hanvon.shootinggamesproject.login.bean.LoginBean;
import com.rx.hanvon.shootinggamesproject.login.bean.LoginCodeBean;
import com.rx.hanvon.shootinggamesproject.login.bean.PostLoginBean;
import com.rx.hanvon.shootinggamesproject.login.bean.PostLoginCodeBean;
import com.rx.hanvon.shootinggamesproject.login.model.LoginModel;
import com.rx.hanvon.shootinggamesproject.login.presenter.LoginPresenter;
import com.rx.hanvon.shootinggamesproject.main.view.MainActivity;
import com.rx.hanvon.shootinggamesproject.utils.LogUtil;
import com.rx.hanvon.shootinggamesproject.utils.PrefsHelper;
import com.rx.hanvon.shootinggamesproject.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LoginActivity extends BaseActivity<LoginPresenter, LoginModel> implements LoginContract.View {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.iv_login)
    ImageView ivLogin;
    @BindView(R.id.tv_user_agree)
    TextView tvUserAgree;
    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_agree_select)
    CheckBox ivAgreeSelect;
    /**
     * Mirrors the agreement checkbox; login is refused while it is false.
     */
    boolean isAgree;
    /**
     * Read from the launching intent in initView; 0 when the extra is absent, and 1 switches on
     * the no-back behaviour.
     */
    private int type;

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type",0);
        if(type == 1) {
            ivBack.setVisibility(View.GONE);
        }
        // The checkbox swaps its own drawable here, because its click also reaches onClick, which
        // has no case for its id.
        ivAgreeSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isAgree = true;
                    ivAgreeSelect.setButtonDrawable(R.mipmap.login_select);
                } else {
                    isAgree = false;
                    ivAgreeSelect.setButtonDrawable(R.mipmap.login_unselect);
                }
            }
        });
        // On tablets the phone field and the code row get a fixed 480x48 dp size with a 24 dp top
        // margin; one params object is shared by both views.
        if (UIUtils.isPad(this)) {
            int width = UIUtils.dip2px(480);
            int height = UIUtils.dip2px(48);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            layoutParams.setMargins(0,UIUtils.dip2px(24),0,0);
            llCode.setLayoutParams(layoutParams);
            etPhone.setLayoutParams(layoutParams);
        }
    }

    private String mCode = "";
    /**
     * Runs for 59 s with a 1 s tick; the code button starts it and onDestroy cancels it.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(59000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so 42300 ms left shows as "(42s)".
            String time = String.valueOf((int) (millisUntilFinished / 1000));
            // tvCode is null once the bindings are cleared, so both the tick and the finish check
            // it first.
            if (tvCode != null) {
                tvCode.setText("(" + time + "s)");
                tvCode.setTextColor(Color.parseColor("#999999"));
                tvCode.setEnabled(false);
            }
        }

        @Override
        public void onFinish() {
            if (tvCode != null) {
                tvCode.setText("获取验证码");
                tvCode.setTextColor(Color.parseColor("#17B5EE"));
                tvCode.setEnabled(true);
            }
        }
    };


    /**
     * Receives every click routed by the view binding and branches on the view id; ids with no
     * case, such as the agreement checkbox, do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_code:
                //获取验证码
                String phone = etPhone.getText().toString().trim();
                // An empty number and a number failing checkPhoneNum each stop with their own
                // toast before any request is made.
                if (TextUtils.isEmpty(phone)) {
                    showToast("手机号不能为空");
                    return;
                }
                if (!checkPhoneNum(phone)) {
                    showToast("请输入正确手机号");
                    return;
                }
                // The countdown starts before the request is sent, so the button stays disabled
                // for the full period whatever the server answers.
                countDownTimer.start();
                PostLoginCodeBean postLoginCodeBean = new PostLoginCodeBean();
                postLoginCodeBean.setUserName(phone);
                RequestBody postLoginBean = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(postLoginCodeBean));
                mPresenter.getLoginCode(postLoginBean);
                break;
            // Checks run in a fixed order (agreement, empty number, number format, empty code),
            // and the first failure shows a toast and returns.
            case R.id.iv_login:
                //登录
                if (!isAgree) {
                    showToast("请同意服务条款");
                    return;
                }
                String phonenum = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phonenum)) {

                    showToast("手机号不能为空");
                    return;
                }
                if (!checkPhoneNum(phonenum)) {
                    showToast("请输入正确手机号");
                    return;
                }
                if (etCode.getText() == null || etCode.getText().equals("")) {
                    ToastUtils.showToast(this, "请输入验证吗");
                    return;
                }
                String s = etCode.getText().toString();
                if (s == null || s.equals("")) {
                    ToastUtils.showToast(this, "请输入验证吗");
                    return;
                }
                PostLoginBean loginBean = new PostLoginBean();
                loginBean.setCheckCode(s);//验证码
                loginBean.setUserName(phonenum);//手机号

                RequestBody postLoginBeanbody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(loginBean));
                mPresenter.login(postLoginBeanbody);
                break;
            case R.id.tv_user_agree:
                // Both links open WebViewActivity, passing the page address in the "url" extra.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", "http://api.vendor.example/pkgun/static/agreement/service.htm");
                startActivity(intent);
                break;

            case R.id.tv_privacy_policy:
                Intent intent2 = new Intent(this, WebViewActivity.class);
                intent2.putExtra("url", "https://api.vendor.example/pkgun/static/agreement/privacy.htm");
                startActivity(intent2);
                break;
        }
    }


    private static final String TAG = "Login";

    /**
     * Accepts exactly 11 digits: a leading 1, a second digit from 3,5,8,7,4,6,9, then nine more
     * digits. A number starting 138 with eight digits after it passes, while one starting 12 fails
     * on the second digit. A +86 prefix or inner spaces fail because the pattern is anchored at
     * both ends.
     */
    public static boolean checkPhoneNum(String phoneString) {
        // 手机号码正则表达式， \\d 表示0-9， 8 表示8次， 1[3587469]表示第二位可以是 3，5，8，7，4，6，9 中的任何一个
        final String phoneNumberRegex = "^(1[3587469][0-9])\\d{8}$";

        // 正则表达式的模式编译一下可以多次使用
        Pattern pattern = Pattern.compile(phoneNumberRegex);
        Matcher matcher = pattern.matcher(phoneString);
        return matcher.matches();
    }


    @Override
    public void getLoginCode(BaseResponse<LoginCodeBean> data) {
        if (data != null) {
            LoginCodeBean bean = data.getData();
            if (bean != null) {
                LogUtil.i(TAG, "phone:" + bean.getUserName());
            }
        }
    }

    @Override
    public void getLoginCodeError(String msg) {

    }

    @Override
    public void getLoginSuccess(BaseResponse<LoginBean> data) {
        if (data != null) {
            if (data.getMsg() != null && !data.getMsg().equals("")) {
                if (data.getMsg().equals("success")) {
                    ToastUtils.showToast(this, "登陆成功");
                } else {
                    ToastUtils.showToast(this, data.getMsg());
                }
            }

            if (data.getData() != null && !data.getData().equals("")) {
                LoginBean bean = data.getData();
                PrefsHelper.setLoginInfo(bean);
                LogUtil.i(TAG, "phone:" + bean.getUserName());

                finish();
                startActivity(MainActivity.class);
            }
        }
    }

    @Override
    public void loginError(String msg) {
        // The server's message is not shown; the user always sees the same fixed hint.
        ToastUtils.showToast(this,"输入信息不正确，请检查");
    }

    @Override
    protected void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With type 1 the back key launches the home screen as a new task and consumes the event,
        // leaving this screen in place beneath; other keys and types fall through.
        if(keyCode == KeyEvent.KEYCODE_BACK && type ==1) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
