package com.rx.hanvon.shootinggamesproject.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.rx.hanvon.shootinggamesproject.MyApp;
import com.rx.hanvon.shootinggamesproject.login.bean.LoginBean;
import com.rx.hanvon.shootinggamesproject.main.bean.UserInfoBean;

/**
 * The app's stored settings, in SharedPreferences "BeautyLivePrefs". The signed-in user is kept
 * as Gson JSON under "loginInfo" (LoginBean, whose token HeaderInterceptor and the API client
 * read) and "userInfo" (UserInfoBean); setting either to null removes it.
 */
public class PrefsHelper {

    private static final String PREFS_NAME = "BeautyLivePrefs";

    private static final String KEY_LOGIN_INFO = "loginInfo";
    private static final String KEY_USER_INFO = "userInfo";
    private static final String KEY_INVITATION_CODE = "invitationCode";
    private static final String KEY_IS_INFORM = "isInform";
    private static final String KEY_NOVICE_READED = "KET_NOIVICEE_READED";
    private static final String KEY_DIALOG_PK_FRIEND_HELP = "DIALOG_PK_FRIEND_HELP";
    private static final String KEY_DIALOG_PK_SNGLE_HELP = "DIALOG_PK_SNGLE_HELP";
    private static final String KEY_REFUSED_FILE_PRIVACY = "refusedFilePrivacy";
    private static final String KEY_FIRST_AGREED = "firstAgreed";
    /** Gun names are stored under this prefix plus the device address without colons. */
    private static final String KEY_GUN_NAME_PREFIX = "gunName_";

    private static final Gson gson = new Gson();

    private static SharedPreferences prefs() {
        return MyApp.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static void putString(String key, String value) {
        if (value == null) {
            prefs().edit().remove(key).apply();
        } else {
            prefs().edit().putString(key, value).apply();
        }
    }

    /**
     * The stored login, or null when nobody is signed in.
     */
    public static LoginBean getLoginInfo() {
        String json = prefs().getString(KEY_LOGIN_INFO, "");
        if (json == null || json.equals("")) {
            return null;
        }
        return gson.fromJson(json, LoginBean.class);
    }

    public static void setLoginInfo(LoginBean loginInfo) {
        putString(KEY_LOGIN_INFO, loginInfo == null ? null : gson.toJson(loginInfo));
    }

    /**
     * The cached user profile, or null when none is stored.
     */
    public static UserInfoBean getUserInfo() {
        String json = prefs().getString(KEY_USER_INFO, "");
        if (json == null || json.equals("")) {
            return null;
        }
        return gson.fromJson(json, UserInfoBean.class);
    }

    public static void setUserInfo(UserInfoBean userInfo) {
        putString(KEY_USER_INFO, userInfo == null ? null : gson.toJson(userInfo));
    }

    /**
     * The room code of the last friends PK room; "" when none.
     */
    public static String getInvitationCode() {
        return prefs().getString(KEY_INVITATION_CODE, "");
    }

    public static void setInvitationCode(String invitationCode) {
        prefs().edit().putString(KEY_INVITATION_CODE, invitationCode).apply();
    }

    /**
     * Whether the one-time notice on the home screen is still to be shown; true until cleared.
     */
    public static boolean getIsInform() {
        return prefs().getBoolean(KEY_IS_INFORM, true);
    }

    public static void setIsInform(boolean isInform) {
        prefs().edit().putBoolean(KEY_IS_INFORM, isInform).apply();
    }

    /**
     * Whether the novice guide has been opened once; false at first start.
     */
    public static boolean getKET_NOIVICEE_READED() {
        return prefs().getBoolean(KEY_NOVICE_READED, false);
    }

    public static void setKET_NOIVICEE_READED(boolean readed) {
        prefs().edit().putBoolean(KEY_NOVICE_READED, readed).apply();
    }

    /**
     * Whether the PK help dialog (friends, matching, ranked and all-network lobbies) has been
     * shown once; false at first start.
     */
    public static boolean getDIALOG_PK_FRIEND_HELP() {
        return prefs().getBoolean(KEY_DIALOG_PK_FRIEND_HELP, false);
    }

    public static void setDIALOG_PK_FRIEND_HELP(boolean shown) {
        prefs().edit().putBoolean(KEY_DIALOG_PK_FRIEND_HELP, shown).apply();
    }

    /**
     * Whether the single-device PK help dialog has been shown once; false at first start.
     */
    public static boolean getDIALOG_PK_SNGLE_HELP() {
        return prefs().getBoolean(KEY_DIALOG_PK_SNGLE_HELP, false);
    }

    public static void setDIALOG_PK_SNGLE_HELP(boolean shown) {
        prefs().edit().putBoolean(KEY_DIALOG_PK_SNGLE_HELP, shown).apply();
    }

    /**
     * Whether the user has refused the photo permission; false until set.
     */
    public static boolean getRefusedFilePrivacy() {
        return prefs().getBoolean(KEY_REFUSED_FILE_PRIVACY, false);
    }

    public static void setRefusedFilePrivacy(boolean refused) {
        prefs().edit().putBoolean(KEY_REFUSED_FILE_PRIVACY, refused).apply();
    }

    /**
     * Whether the user has accepted the first-start agreement dialog; false until set.
     */
    public static boolean getFirstAgreed() {
        return prefs().getBoolean(KEY_FIRST_AGREED, false);
    }

    public static void setFirstAgreed(boolean agreed) {
        prefs().edit().putBoolean(KEY_FIRST_AGREED, agreed).apply();
    }

    /**
     * Stores the name the user gave the gun with this address (colons removed by the caller).
     */
    public static void setGunNameByAddress(String address, String name) {
        prefs().edit().putString(KEY_GUN_NAME_PREFIX + address, name).apply();
    }

    /**
     * The name the user gave the gun with this address, or defaultName when none was given.
     */
    public static String getGunNameByAddress(String address, String defaultName) {
        return prefs().getString(KEY_GUN_NAME_PREFIX + address, defaultName);
    }
}
