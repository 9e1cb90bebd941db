/*
 * A single field; its name userName is the JSON key, even though it holds a mobile.
 */
package com.rx.hanvon.shootinggamesproject.login.bean;

/**
 * Request body of user/getverifycode: the mobile.
 */
public class PostLoginCodeBean {

    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
