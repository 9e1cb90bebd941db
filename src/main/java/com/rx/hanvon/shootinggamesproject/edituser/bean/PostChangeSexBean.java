package com.rx.hanvon.shootinggamesproject.edituser.bean;

/**
 * Request body of user/changesex: "男" or "女".
 */
public class PostChangeSexBean {

    private String sex;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
