/*
 * Plain data holder for one ranked user: a long user id, nickname, head image URL, two integer
 * levels and a star count. All fields except leve2 have getter and setter; leve2 has only a
 * getter.
 */
package com.rx.hanvon.shootinggamesproject.qualifying.bean;

/**
 * One entry of user/getrank (ranked tiers). Note nickName with a capital N.
 */
public class RankBean {

    private long userId;
    private String nickName;
    private String headImage;
    private int level;
    /**
     * Read through getLeve2 only; no setter exists in this class.
     */
    private int leve2;
    private int star;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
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

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLeve2() {
        return leve2;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }
}
