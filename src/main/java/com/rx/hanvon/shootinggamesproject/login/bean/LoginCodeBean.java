package com.rx.hanvon.shootinggamesproject.login.bean;

/**
 * Data of user/getverifycode: the mobile the code was sent to.
 */
public class LoginCodeBean {

    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
