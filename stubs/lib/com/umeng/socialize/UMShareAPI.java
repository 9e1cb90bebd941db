// Stand-in for Umeng share's UMShareAPI, written for this project from the app's calls; not the original
// library.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

/**
 * Sign-in with a platform. WeChat is asked through the WeChat open SDK: when WeChat is not installed the
 * listener gets onError with that reason. This build has no WeChat entry activity to receive WeChat's
 * answer, so an installed WeChat also ends in onError, saying so.
 */
public class UMShareAPI {
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        ContextUtil.setContext(context);
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Signs in with the platform and fetches the user's profile; the outcome goes to listener. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (platform == SHARE_MEDIA.WEIXIN) {
            // The app gives the share SDK no WeChat app id (no PlatformConfig), so none is registered here.
            IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
            if (!api.isWXAppInstalled()) {
                listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE,
                        new Throwable("没有安装微信客户端 (WeChat is not installed)"));
                return;
            }
            listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE,
                    new Throwable("微信授权无法完成：本应用没有接收微信回应的 WXEntryActivity"));
            return;
        }
        listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE,
                new Throwable("不支持的平台: " + platform));
    }

    /** Results of sign-in screens started for a platform; the stand-in starts none, so there is nothing to finish. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
