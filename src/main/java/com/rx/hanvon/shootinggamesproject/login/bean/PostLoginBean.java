/*
 * Field names serve as the JSON keys, so checkCode and userName must not be renamed; both stay
 * null until set.
 */
package com.rx.hanvon.shootinggamesproject.login.bean;

/**
 * Request body of user/login: verify code and mobile.
 */
public class PostLoginBean {

    private String checkCode;
    private String userName;

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
