// Stand-in for Umeng one-click sign-in's result model, written for this project from the app's calls; not the
// original library.
package com.umeng.umverify.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A sign-in result as parsed from the JSON string the UMTokenResultListener receives.
 */
public class UMTokenRet {
    private String code;

    /** Parses {"code":..}; a string that is not such JSON gives a result with no code. */
    public static UMTokenRet fromJson(String json) {
        UMTokenRet ret = new UMTokenRet();
        try {
            ret.code = new JSONObject(json).optString("code", null);
        } catch (JSONException | NullPointerException e) {
            ret.code = null;
        }
        return ret;
    }

    public String getCode() {
        return code;
    }
}
