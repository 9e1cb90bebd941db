/*
 * Holds the profile answer as plain get/set pairs with no checks: an int id and six texts, stored
 * as received.
 */
package com.rx.hanvon.shootinggamesproject.main.bean;

/**
 * Data of user/getuserinfo, cached as "userInfo". id is the number the PK frames carry as
 * userId text; note nickName with a capital N.
 */
public class UserInfoBean {

    /**
     * A primitive int, so it is 0 when never set. Matching it against the PK frames' userId needs
     * it as text first, e.g. 42 becomes "42".
     */
    private int id;
    private String userName;
    private String nickName;
    private String headImage;
    private String signature;
    /**
     * sex and birthday stay texts in whatever format the server sends; nothing here parses them.
     */
    private String sex;
    private String birthday;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
