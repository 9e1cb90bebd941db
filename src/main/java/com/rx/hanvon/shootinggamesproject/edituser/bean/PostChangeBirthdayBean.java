package com.rx.hanvon.shootinggamesproject.edituser.bean;

/**
 * Request body of user/changebirthday: the picked date string.
 */
public class PostChangeBirthdayBean {

    private String birthday;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
