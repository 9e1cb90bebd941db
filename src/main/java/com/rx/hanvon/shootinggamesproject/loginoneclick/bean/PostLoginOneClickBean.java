package com.rx.hanvon.shootinggamesproject.loginoneclick.bean;

/**
 * Request body of user/oneclicklogin: platform flag and the carrier verify token.
 */
public class PostLoginOneClickBean {

    private String flag;
    private String token;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
