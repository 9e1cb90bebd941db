// Stand-in for Umeng one-click sign-in's helper, written for this project from the app's calls; not the
// original library. No carrier service is asked: the phone number of this machine is the Java system
// property "umverify.phone" (unset: the device has no number to sign in with).
package com.umeng.umverify;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * getLoginToken: without a phone number it reports failure "600007" to the listener; with one it shows
 * the auth page (the registered layouts under the masked number, the login button and the privacy line,
 * as UMAuthUIConfig asks), reports "600001", and on the login button reports "600000" with the token
 * "umverify-&lt;phone&gt;". Leaving the page with back reports failure "700000".
 */
public class UMVerifyHelper {
    private static final String TAG = "UMVerifyHelper";
    public static final String PHONE_PROPERTY = "umverify.phone";

    private static UMVerifyHelper instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context appContext;
    private UMTokenResultListener listener;
    private boolean loggerEnable;
    private final List<UMAuthRegisterXmlConfig> xmlConfigs = new ArrayList<>();
    private UMAuthUIConfig uiConfig = new UMAuthUIConfig.Builder().create();
    private Dialog authPage;
    private Button loginButton;
    private ProgressBar loading;

    public static synchronized UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        if (instance == null) {
            instance = new UMVerifyHelper();
        }
        instance.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        instance.listener = listener;
        return instance;
    }

    public void setLoggerEnable(boolean enable) {
        loggerEnable = enable;
    }

    /** Keeps the product secret; the stand-in asks no service with it. */
    public void setAuthSDKInfo(String info) {
        log("auth SDK info set (" + (info == null ? 0 : info.length()) + " chars)");
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfigs.clear();
    }

    /** Custom views are only registered as layouts (addAuthRegisterXmlConfig) here, so there is none to remove. */
    public void removeAuthRegisterViewConfig() {
    }

    public void addAuthRegisterXmlConfig(UMAuthRegisterXmlConfig config) {
        xmlConfigs.add(config);
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
        uiConfig = config;
    }

    /** "CMCC", "CUCC" or "CTCC" from the SIM's operator code, "" when there is none or it is another. */
    public String getCurrentCarrierName() {
        TelephonyManager telephony = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephony == null ? null : telephony.getSimOperator();
        if (operator == null) {
            return "";
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "CMCC";
            case "46001":
            case "46006":
            case "46009":
                return "CUCC";
            case "46003":
            case "46005":
            case "46011":
                return "CTCC";
            default:
                return "";
        }
    }

    /**
     * Opens the auth page on {@code context} (an Activity) or reports that there is no number. The stand-in
     * answers at once, so the timeout is never reached.
     */
    public void getLoginToken(final Context context, int timeout) {
        String phone = System.getProperty(PHONE_PROPERTY);
        if (phone == null || phone.trim().isEmpty()) {
            log("no phone number configured (" + PHONE_PROPERTY + ")");
            post(false, result("600007", "未检测到手机号码", null));
            return;
        }
        final String number = phone.trim();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showAuthPage(context, number);
                log("auth page shown");
                listener.onTokenSuccess(result("600001", "唤起授权页成功", null));
            }
        });
    }

    public void quitLoginPage() {
        if (authPage != null) {
            authPage.dismiss();
            authPage = null;
            loginButton = null;
            loading = null;
        }
    }

    public void hideLoginLoading() {
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
        if (loginButton != null) {
            loginButton.setEnabled(true);
        }
    }

    private void showAuthPage(Context context, final String phone) {
        quitLoginPage();
        UMAuthUIConfig config = uiConfig;
        // The page is a dialog in the caller's window, so it turns that window; BEHIND (follow the
        // screen below) needs nothing here.
        int orientation = config.getScreenOrientation();
        if (context instanceof Activity && orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                && orientation != ActivityInfo.SCREEN_ORIENTATION_BEHIND) {
            ((Activity) context).setRequestedOrientation(orientation);
        }
        // The auth page is a Dialog in this stub, whereas the real SDK opens it as an activity of
        // its own.
        final Dialog page = new Dialog(context, config.isStatusBarHidden()
                ? android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen
                : android.R.style.Theme_DeviceDefault_NoActionBar);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(0xFFFFFFFF);

        List<View> customViews = new ArrayList<>();
        for (UMAuthRegisterXmlConfig xmlConfig : xmlConfigs) {
            View custom = LayoutInflater.from(context).inflate(xmlConfig.getLayoutId(), root, false);
            root.addView(custom);
            customViews.add(custom);
        }

        int top = 0;
        if (!config.isNavHidden()) {
            TextView nav = new TextView(context);
            nav.setText("一键登录");
            nav.setGravity(Gravity.CENTER);
            nav.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            top = dp(context, 48);
            root.addView(nav, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, top, Gravity.TOP));
        }

        TextView numberView = new TextView(context);
        numberView.setText(mask(phone));
        numberView.setTextColor(config.getNumberColor());
        numberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getNumberSize());
        root.addView(numberView, topCentred(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, top + dp(context, config.getNumFieldOffsetY())));

        String carrier = carrierText();
        if (!config.isSloganHidden()) {
            TextView slogan = new TextView(context);
            slogan.setText(carrier + "提供认证服务");
            slogan.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            root.addView(slogan, topCentred(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    top + dp(context, config.getNumFieldOffsetY() + config.getNumberSize() * 3 / 2 + 8)));
        }

        final Button button = new Button(context);
        button.setText(config.getLogBtnText());
        if (config.getLogBtnBackgroundDrawable() != null) {
            button.setBackground(config.getLogBtnBackgroundDrawable());
        }
        root.addView(button, topCentred(
                config.getLogBtnWidth() > 0 ? dp(context, config.getLogBtnWidth()) : ViewGroup.LayoutParams.WRAP_CONTENT,
                config.getLogBtnHeight() > 0 ? dp(context, config.getLogBtnHeight()) : ViewGroup.LayoutParams.WRAP_CONTENT,
                top + dp(context, config.getLogBtnOffsetY())));

        final ProgressBar progress = new ProgressBar(context);
        progress.setVisibility(View.GONE);
        root.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // This stub shows no agreement checkbox beside the privacy line, unlike the real auth
        // page, which shows one by default.
        String terms = "《" + carrier + "认证服务条款》";
        SpannableString privacy = new SpannableString("登录即同意" + terms + "并授权获取本机号码");
        privacy.setSpan(new ForegroundColorSpan(config.getAppPrivacyBaseColor()), 0, privacy.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacy.setSpan(new ForegroundColorSpan(config.getAppPrivacyColor()), 5, 5 + terms.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView privacyView = new TextView(context);
        privacyView.setText(privacy);
        privacyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        FrameLayout.LayoutParams privacyParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        privacyParams.bottomMargin = dp(context, config.getPrivacyOffsetY_B());
        root.addView(privacyView, privacyParams);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button.setEnabled(false);
                progress.setVisibility(View.VISIBLE);
                log("login button pressed");
                // The real SDK returns a token that the app's server exchanges for the number,
                // while this stub's token carries the phone number itself.
                post(true, result("600000", "获取token成功", "umverify-" + phone));
            }
        });
        page.setContentView(root);
        page.setCanceledOnTouchOutside(false);
        page.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (authPage == page) {
                    authPage = null;
                    loginButton = null;
                    loading = null;
                }
                log("auth page left by the user");
                listener.onTokenFailed(result("700000", "用户取消登录", null));
            }
        });
        authPage = page;
        loginButton = button;
        loading = progress;
        page.show();

        for (int i = 0; i < xmlConfigs.size(); i++) {
            UMAuthRegisterXmlConfig xmlConfig = xmlConfigs.get(i);
            if (xmlConfig.getDelegate() != null) {
                xmlConfig.getDelegate().setRootView(root);
                xmlConfig.getDelegate().onViewCreated(customViews.get(i));
            }
        }
    }

    private String carrierText() {
        switch (getCurrentCarrierName()) {
            case "CUCC":
                return "中国联通";
            case "CTCC":
                return "中国电信";
            default:
                return "中国移动";
        }
    }

    private static String mask(String phone) {
        if (phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static FrameLayout.LayoutParams topCentred(int width, int height, int topMargin) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        params.topMargin = topMargin;
        return params;
    }

    private static int dp(Context context, int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }

    private static String result(String code, String msg, String token) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
            if (token != null) {
                json.put("token", token);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    private void post(final boolean success, final String ret) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.onTokenSuccess(ret);
                } else {
                    listener.onTokenFailed(ret);
                }
            }
        });
    }

    private void log(String message) {
        if (loggerEnable) {
            Log.i(TAG, message);
        }
    }
}
