// Stand-in for Umeng one-click sign-in's auth page settings, written for this project from the app's calls;
// not the original library.
package com.umeng.umverify.view;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;

/**
 * How the auth page looks. Sizes and offsets are in dp (the number size in sp); offsets are measured
 * from the top of the page, the privacy line's from the bottom.
 */
public class UMAuthUIConfig {
    private final boolean sloganHidden;
    private final boolean navHidden;
    private final boolean statusBarHidden;
    private final String logBtnText;
    private final Drawable logBtnBackgroundDrawable;
    private final int numberColor;
    private final int numberSize;
    private final int numFieldOffsetY;
    private final int logBtnOffsetY;
    private final int logBtnWidth;
    private final int logBtnHeight;
    private final int appPrivacyBaseColor;
    private final int appPrivacyColor;
    private final int privacyOffsetY_B;
    private final int screenOrientation;

    private UMAuthUIConfig(Builder b) {
        sloganHidden = b.sloganHidden;
        navHidden = b.navHidden;
        statusBarHidden = b.statusBarHidden;
        logBtnText = b.logBtnText;
        logBtnBackgroundDrawable = b.logBtnBackgroundDrawable;
        numberColor = b.numberColor;
        numberSize = b.numberSize;
        numFieldOffsetY = b.numFieldOffsetY;
        logBtnOffsetY = b.logBtnOffsetY;
        logBtnWidth = b.logBtnWidth;
        logBtnHeight = b.logBtnHeight;
        appPrivacyBaseColor = b.appPrivacyBaseColor;
        appPrivacyColor = b.appPrivacyColor;
        privacyOffsetY_B = b.privacyOffsetY_B;
        screenOrientation = b.screenOrientation;
    }

    /** An ActivityInfo.SCREEN_ORIENTATION_* value; UNSPECIFIED when none was set. */
    public int getScreenOrientation() {
        return screenOrientation;
    }

    public boolean isSloganHidden() {
        return sloganHidden;
    }

    public boolean isNavHidden() {
        return navHidden;
    }

    public boolean isStatusBarHidden() {
        return statusBarHidden;
    }

    public String getLogBtnText() {
        return logBtnText;
    }

    public Drawable getLogBtnBackgroundDrawable() {
        return logBtnBackgroundDrawable;
    }

    public int getNumberColor() {
        return numberColor;
    }

    public int getNumberSize() {
        return numberSize;
    }

    public int getNumFieldOffsetY() {
        return numFieldOffsetY;
    }

    public int getLogBtnOffsetY() {
        return logBtnOffsetY;
    }

    /** 0: as wide as its text. */
    public int getLogBtnWidth() {
        return logBtnWidth;
    }

    /** 0: as high as its text. */
    public int getLogBtnHeight() {
        return logBtnHeight;
    }

    public int getAppPrivacyBaseColor() {
        return appPrivacyBaseColor;
    }

    public int getAppPrivacyColor() {
        return appPrivacyColor;
    }

    public int getPrivacyOffsetY_B() {
        return privacyOffsetY_B;
    }

    public static class Builder {
        private boolean sloganHidden;
        private boolean navHidden;
        private boolean statusBarHidden;
        private String logBtnText = "本机号码一键登录";
        private Drawable logBtnBackgroundDrawable;
        private int numberColor = 0xFF000000;
        private int numberSize = 24;
        private int numFieldOffsetY = 120;
        private int logBtnOffsetY = 220;
        private int logBtnWidth;
        private int logBtnHeight;
        private int appPrivacyBaseColor = 0xFF999999;
        private int appPrivacyColor = 0xFF1E90FF;
        private int privacyOffsetY_B = 30;
        private int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

        public Builder setSloganHidden(boolean hidden) {
            sloganHidden = hidden;
            return this;
        }

        public Builder setNavHidden(boolean hidden) {
            navHidden = hidden;
            return this;
        }

        public Builder setStatusBarHidden(boolean hidden) {
            statusBarHidden = hidden;
            return this;
        }

        public Builder setLogBtnText(String text) {
            logBtnText = text;
            return this;
        }

        public Builder setLogBtnBackgroundDrawable(Drawable drawable) {
            logBtnBackgroundDrawable = drawable;
            return this;
        }

        public Builder setNumberColor(int color) {
            numberColor = color;
            return this;
        }

        public Builder setNumberSize(int sizeSp) {
            numberSize = sizeSp;
            return this;
        }

        public Builder setNumFieldOffsetY(int offsetDp) {
            numFieldOffsetY = offsetDp;
            return this;
        }

        public Builder setLogBtnOffsetY(int offsetDp) {
            logBtnOffsetY = offsetDp;
            return this;
        }

        public Builder setLogBtnWidth(int widthDp) {
            logBtnWidth = widthDp;
            return this;
        }

        public Builder setLogBtnHeight(int heightDp) {
            logBtnHeight = heightDp;
            return this;
        }

        /** baseColor for the privacy line's text, color for the terms' names in it. */
        public Builder setAppPrivacyColor(int baseColor, int color) {
            appPrivacyBaseColor = baseColor;
            appPrivacyColor = color;
            return this;
        }

        public Builder setPrivacyOffsetY_B(int offsetDp) {
            privacyOffsetY_B = offsetDp;
            return this;
        }

        public Builder setScreenOrientation(int orientation) {
            screenOrientation = orientation;
            return this;
        }

        public UMAuthUIConfig create() {
            return new UMAuthUIConfig(this);
        }
    }
}
