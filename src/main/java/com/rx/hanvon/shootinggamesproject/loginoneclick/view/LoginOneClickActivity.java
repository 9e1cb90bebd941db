/*
 * Runs one-click phone-number login: once the first-start agreement has been accepted, sdkInit
 * sets up the UMVerify helper with a custom auth page and asks it for a login token. Token results
 * come back to mTokenResultListener; code 600000 sends the token to the presenter as JSON, and its
 * reply reaches login, which stores the account through PrefsHelper and opens MainActivity, or
 * getLoginCodeError. A token failure closes the auth page and either finishes or opens
 * LoginActivity. mPhoneNumberAuthHelper is shared by all these callbacks, so sdkInit must run
 * before any of them.
 */
package com.rx.hanvon.shootinggamesproject.loginoneclick.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xu_mvp_library.base.BaseResponse;
import com.google.gson.Gson;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.base.BaseActivity;
import com.rx.hanvon.shootinggamesproject.dialog.FirstAgreeDialog;
import com.rx.hanvon.shootinggamesproject.login.bean.LoginBean;
import com.rx.hanvon.shootinggamesproject.login.view.LoginActivity;
import com.rx.hanvon.shootinggamesproject.loginoneclick.LoginOneClickContract;
import com.rx.hanvon.shootinggamesproject.loginoneclick.bean.LoginOneClickBean;
import com.rx.hanvon.shootinggamesproject.loginoneclick.bean.PostLoginOneClickBean;
import com.rx.hanvon.shootinggamesproject.loginoneclick.model.LoginOneClickModel;
import com.rx.hanvon.shootinggamesproject.loginoneclick.presenter.LoginOneClickPresenter;
import com.rx.hanvon.shootinggamesproject.main.view.MainActivity;
import com.rx.hanvon.shootinggamesproject.utils.AppUtils;
import com.rx.hanvon.shootinggamesproject.utils.JsonUtil;
import com.rx.hanvon.shootinggamesproject.utils.LogUtil;
import com.rx.hanvon.shootinggamesproject.utils.PrefsHelper;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;
import com.umeng.umverify.view.UMAbstractPnsViewDelegate;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LoginOneClickActivity extends BaseActivity<LoginOneClickPresenter, LoginOneClickModel> implements LoginOneClickContract.View {

    private static final String TAG = "LoginOneClick";
    /**
     * Null until sdkInit runs; getInstance ties it to mTokenResultListener.
     */
    private UMVerifyHelper mPhoneNumberAuthHelper;
    private UMTokenResultListener mTokenResultListener;
    /**
     * Screen size in dp with width and height already swapped to match the auth page orientation;
     * both are written by updateScreenSize and read in sdkInit.
     */
    public int mScreenHeightDp;
    public int mScreenWidthDp;
    /**
     * Holds the orientation requested before sdkInit locks the activity to landscape on API 26.
     */
    private int mOldScreenOrientation;
    /**
     * Kept in a field so its own button listeners can dismiss it.
     */
    private FirstAgreeDialog firstAgreeDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_oneclick;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The one-click page opens only once the first-start agreement is accepted; refusing it leaves.
        if (PrefsHelper.getFirstAgreed()) {
            sdkInit();
            return;
        }
        firstAgreeDialog = new FirstAgreeDialog(this);
        firstAgreeDialog.setsCancel("不同意", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstAgreeDialog.dismiss();
                finish();
            }
        }).setsConfirm("同意", new FirstAgreeDialog.ConfirmListener() {
            @Override
            public void onClick(View v, String sex) {
                firstAgreeDialog.dismiss();
                // Stored before sdkInit so that later launches take the early return above and
                // skip the dialog.
                PrefsHelper.setFirstAgreed(true);
                sdkInit();
            }
        }).show();
    }

    /**
     * Steps run in a fixed order: the listener is built before getInstance receives it, old custom
     * configs are removed before the new layout is added, and the UI config is set before
     * getLoginToken opens the page, so each step sees what the previous one set.
     */
    public void sdkInit() {
        AppUtils.regToWx();
        mTokenResultListener = new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(final String s) {
                Log.i(TAG, "获取token成功");
                try {
                    // This callback reports both the auth page opening (600001, only logged) and
                    // an issued token (600000); any other code is ignored.
                    UMTokenRet umTokenRet = UMTokenRet.fromJson(s);
                    if ("600001".equals(umTokenRet.getCode())) {
                        Log.i(TAG, "唤起授权页成功：" + s);
                    }
                    if ("600000".equals(umTokenRet.getCode())) {
                        Log.i(TAG, "获取token成功2");
                        // The token is read from the raw JSON string s, not from umTokenRet.
                        String token = JsonUtil.getString(s, "token");
                        PostLoginOneClickBean postLoginOneClickBean = new PostLoginOneClickBean();
                        postLoginOneClickBean.setFlag("android");
                        postLoginOneClickBean.setToken(token);

                        // Posted as a UTF-8 JSON body; the presenter's reply arrives later in
                        // login or getLoginCodeError.
                        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(postLoginOneClickBean));
                        mPresenter.login(body);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onTokenFailed(final String s) {
                Log.e(TAG, "获取token失败：" + s);
                // The auth page is closed for every failure, before the code is even parsed.
                mPhoneNumberAuthHelper.quitLoginPage();
                try {
                    UMTokenRet ret = UMTokenRet.fromJson(s);
                    // 700000 finishes this activity; any other code shows the no-SIM toast and
                    // opens LoginActivity with type 1 while this activity stays underneath.
                    if ("700000".equals(ret.getCode())) {
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "没有检测到手机卡，跳转到其他登录方式", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(LoginOneClickActivity.this, LoginActivity.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Binds mTokenResultListener, so token results from the helper go through the listener
        // built above.
        mPhoneNumberAuthHelper = UMVerifyHelper.getInstance(this, mTokenResultListener);
        mPhoneNumberAuthHelper.setLoggerEnable(true);
        // 该参数为通过友盟app后台申请的产品密钥
        mPhoneNumberAuthHelper.setAuthSDKInfo("YOUR_UMVERIFY_AUTH_SDK_SECRET");

        // Earlier custom configs are cleared first so only the layout added below is registered.
        mPhoneNumberAuthHelper.removeAuthRegisterXmlConfig();
        mPhoneNumberAuthHelper.removeAuthRegisterViewConfig();

        String currentCarrierName = mPhoneNumberAuthHelper.getCurrentCarrierName();
        String carrierName = "";
        // CUCC and CTCC get their own names; CMCC and any unrecognised value fall to the default
        // 中国移动 label.
        switch (currentCarrierName) {
            case "CUCC":
                carrierName = "中国联通";
                break;
            case "CTCC":
                carrierName = "中国电信";
                break;
            case "CMCC":
            default:
                carrierName = "中国移动";
                break;
        }
        // carrierName is reassigned in the switch, so the anonymous delegate can only capture it
        // through this final copy.
        final String finalCarrierName = carrierName;
        mPhoneNumberAuthHelper.addAuthRegisterXmlConfig(new UMAuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.custom_full_port, new UMAbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(final View view) {
                        ((TextView) findViewById(R.id.tv_carrier_name)).setText(finalCarrierName + "提供认证服务");

                        // Opens LoginActivity without the type extra, unlike the token-failure
                        // path, which passes type 1.
                        findViewById(R.id.iv_phone).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(LoginOneClickActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        });
                        findViewById(R.id.iv_wechat).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The WeChat result only produces a toast and logs each returned
                                // key and value; no account is stored and no screen is opened
                                // here.
                                UMAuthListener authListener = new UMAuthListener() {
                                    @Override
                                    public void onStart(SHARE_MEDIA share_media) {

                                    }

                                    @Override
                                    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                                        Toast.makeText(mContext, "成功了", Toast.LENGTH_LONG).show();

                                        for (Map.Entry<String, String> entry : data.entrySet()) {
                                            LogUtil.i("wx_key:" + entry.getKey());
                                            LogUtil.i("wx_value:" + entry.getValue());
                                        }
                                    }

                                    @Override
                                    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                                        Toast.makeText(mContext, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void onCancel(SHARE_MEDIA platform, int action) {
                                        Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
                                    }
                                };
                                // The outcome is delivered through onActivityResult, which
                                // forwards it to UMShareAPI.
                                UMShareAPI.get(LoginOneClickActivity.this).getPlatformInfo(LoginOneClickActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                            }
                        });


                        ((TextView) findViewById(R.id.tv_carrier_name)).setText(finalCarrierName + "提供认证服务");

                        // These listeners replace the ones set just above, since a view keeps one
                        // click listener, and behave the same.
                        findViewById(R.id.iv_phone).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(LoginOneClickActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        });
                        findViewById(R.id.iv_wechat).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UMAuthListener authListener = new UMAuthListener() {
                                    @Override
                                    public void onStart(SHARE_MEDIA share_media) {

                                    }

                                    @Override
                                    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                                        Toast.makeText(mContext, "成功了", Toast.LENGTH_LONG).show();

                                        for (Map.Entry<String, String> entry : data.entrySet()) {
                                            LogUtil.i("wx_key:" + entry.getKey());
                                            LogUtil.i("wx_value:" + entry.getValue());
                                        }
                                    }

                                    @Override
                                    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                                        Toast.makeText(mContext, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void onCancel(SHARE_MEDIA platform, int action) {
                                        Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
                                    }
                                };
                                UMShareAPI.get(LoginOneClickActivity.this).getPlatformInfo(LoginOneClickActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                            }
                        });
                    }
                }).build());

        // Sensor landscape is the page orientation on every API level except 26.
        int authPageOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        if (Build.VERSION.SDK_INT == 26) {
            // 8.0 上先锁定横屏，再按请求的方向计算屏幕宽高
            mOldScreenOrientation = getRequestedOrientation();
            setRequestedOrientation(authPageOrientation);
            // On API 26 the activity itself is locked to landscape instead and the page gets
            // BEHIND, which makes it take the orientation of the activity beneath it.
            authPageOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }
        // Fills mScreenWidthDp and mScreenHeightDp for that orientation before itemSpacing reads
        // the height.
        updateScreenSize(authPageOrientation);

        // Integer division: a landscape height of 360 dp gives (360 - 50) / 10 = 31.
        int itemSpacing = (mScreenHeightDp - 50) / 10;
        // Hides slogan, nav and status bars, gives the login button the text "." over the
        // login_one_btn drawable, places number, button and privacy text with fixed offsets and
        // sizes, and applies the orientation chosen above.
        UMAuthUIConfig.Builder uiConfigBuilder = new UMAuthUIConfig.Builder()
                 .setSloganHidden(true)
                 .setNavHidden(true)
                 .setStatusBarHidden(true)
                 .setLogBtnText(".")
                 .setLogBtnBackgroundDrawable(getResources().getDrawable(R.mipmap.login_one_btn))
                 .setNumberColor(getResources().getColor(R.color.white))
                 .setLogBtnOffsetY(118)
                 .setNumberSize(40)
                 .setNumFieldOffsetY(18)
                 .setLogBtnHeight(59)
                 .setLogBtnWidth(186)
                 .setAppPrivacyColor(getResources().getColor(R.color.c88A6C0), getResources().getColor(R.color.cFF88A6C0))
                 .setPrivacyOffsetY_B(38)
                 .setScreenOrientation(authPageOrientation);

        mPhoneNumberAuthHelper.setAuthUIConfig(uiConfigBuilder.create());
        // Opens the auth page and requests a token; the outcome comes back through
        // mTokenResultListener.
        mPhoneNumberAuthHelper.getLoginToken(this, 5000);
    }

    /**
     * 更新当前屏幕宽高信息
     */
    protected void updateScreenSize(final int currentOrienation) {
        // 获取移动终端的宽高
        int screenHeight = AppUtils.px2dp(mContext, AppUtils.getPhoneHeightPixels(mContext));
        int screenWidth = AppUtils.px2dp(mContext, AppUtils.getPhoneWidthPixels(mContext));
        // 获取当前屏幕旋转方向
        int rotation = getWindowManager().getDefaultDisplay()
                .getRotation();
        // 如果是竖屏获取到的就是正常，如果是横屏获取到的需要调换。
        int orientation = currentOrienation;
        // BEHIND defers to the activity, so its requested orientation is used instead; on API 26
        // sdkInit has just set that to sensor landscape.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND) {
            orientation = getRequestedOrientation();
        }
        // Landscape requests force ROTATION_90 so width and height swap, portrait requests force
        // ROTATION_180 so they stay, and any other orientation keeps the display's real rotation.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE) {
            rotation = Surface.ROTATION_90;
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                || orientation == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT) {
            rotation = Surface.ROTATION_180;
        }
        // Example: a 400 x 800 dp phone with a landscape request ends with width 800 and height
        // 400.
        switch (rotation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                mScreenWidthDp = screenWidth;
                mScreenHeightDp = screenHeight;
                break;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                mScreenWidthDp = screenHeight;
                mScreenHeightDp = screenWidth;
                break;
            default:
                break;
        }
    }

    @Override
    public void login(BaseResponse<LoginOneClickBean> result) {
        LogUtil.i(TAG, "mobile:" + result.getCheckCode());
        // The auth page is closed and MainActivity opens only when data is present.
        mPhoneNumberAuthHelper.hideLoginLoading();

        // Without data the auth page stays open with its loading hidden and nothing else happens.
        if (result != null && result.getData() != null && !result.getData().equals("")) {
            mPhoneNumberAuthHelper.quitLoginPage();
            LoginOneClickBean loginBean = result.getData();
            // Maps mobile to userName and copies token, level, leve2 and star into a LoginBean,
            // which PrefsHelper saves as the current login.
            LoginBean mloginInfo = new LoginBean();
            mloginInfo.setToken(loginBean.getToken());
            mloginInfo.setUserName(loginBean.getMobile());
            mloginInfo.setLevel(loginBean.getLevel());
            mloginInfo.setLeve2(loginBean.getLeve2());
            mloginInfo.setStar(loginBean.getStar());
            PrefsHelper.setLoginInfo(mloginInfo);
            LogUtil.i(TAG, "code:" + mloginInfo.getCheckCode() + ";phone:" + mloginInfo.getUserName());

            startActivity(MainActivity.class);
        }
    }

    @Override
    public void getLoginCodeError(String result) {
        // The error message is not shown and the auth page stays open.
        mPhoneNumberAuthHelper.hideLoginLoading();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every back key event, press and release, is consumed here, so back cannot close this
        // screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calls super first, then forwards to UMShareAPI so the WeChat getPlatformInfo listeners
        // above receive their results.
        super.onActivityResult(requestCode, resultCode, data);
        /** attention to this below ,must add this**/
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Context getContext() {
        return this;
    }

}
