package com.rx.hanvon.shootinggamesproject.edituser.bean;

/**
 * Request body of user/logout: the stored login user name (mobile).
 */
public class PostLogoutBean {

    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
