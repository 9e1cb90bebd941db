/*
 * The field names have to equal the JSON keys of the login reply, because no field carries a
 * naming annotation.
 */
package com.rx.hanvon.shootinggamesproject.login.bean;

/**
 * Login data of user/login, stored whole as "loginInfo". Note the server spelling leve2
 * (sub-tier), not level2.
 */
public class LoginBean {

    private String token;
    private String userName;
    private String checkCode;
    private int level;
    /**
     * Renaming this to level2 would stop it matching its key, so it would stay 0. level, leve2 and
     * star are ints, so each reads as 0 when its key is absent.
     */
    private int leve2;
    private int star;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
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
