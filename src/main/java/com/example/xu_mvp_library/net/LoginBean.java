package com.example.xu_mvp_library.net;

/**
 * The part of the stored login ("loginInfo" in "BeautyLivePrefs", Gson JSON) the network client
 * needs: the token sent as the "token" header.
 */
public class LoginBean {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
