/*
 * A single field whose name nickName is the JSON key sent; it starts null.
 */
package com.rx.hanvon.shootinggamesproject.edituser.bean;

/**
 * Request body of user/changenickname.
 */
public class PostEditNickNameBean {

    private String nickName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
