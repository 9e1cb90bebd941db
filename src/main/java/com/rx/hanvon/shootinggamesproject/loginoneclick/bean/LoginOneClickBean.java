/*
 * Holds the one-click login answer as plain get/set pairs with no checks or conversion: token and
 * mobile as texts, and level, leve2 and star as ints.
 */
package com.rx.hanvon.shootinggamesproject.loginoneclick.bean;

/**
 * Data of user/oneclicklogin. Note the server spelling leve2 (sub-tier).
 */
public class LoginOneClickBean {

    private String token;
    private String mobile;
    /**
     * These tiers are primitive ints, so any that are never set stay 0 rather than null, unlike
     * the text tiers of the PK member bean.
     */
    private int level;
    private int leve2;
    private int star;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLeve2() {
        return leve2;
    }

    public void setLeve2(int leve2) {
        this.leve2 = leve2;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }
}
