/*
 * Stored through LitePal as a LitePalSupport subclass, with id filled on save. type decides how a
 * row is read: rows with type 1 belong to the PKSingleBean whose id equals pkId, while type 0 rows
 * are read without that link. The sheet image is kept as a hex string of the PNG's bytes. The
 * shots are kept as a list of ring texts beside a numeric total.
 */
package com.rx.hanvon.shootinggamesproject.bean;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

/**
 * 打靶记录: one practice sheet (type 0) or one player's round of a single-device PK (type 1, with
 * pkId and name).
 */
public class RingHistoryBean extends LitePalSupport {
    private long id;//内部id
    /**
     * Two hex characters per byte, so a 10,000-byte PNG becomes a 20,000-character string.
     */
    private String hex;//靶面图片(PNG)的16进制
    private String ring;//总环数文字
    private long time;//保存时间(毫秒)
    /**
     * Starts as an empty list, so getList returns non-null unless setList was given null.
     */
    private List<String> list = new ArrayList<>();//每发环数
    private boolean select = false;//是否选中
    /**
     * Nothing here keeps sumRing in step with ring or list, so code that sets one must set the
     * others.
     */
    private double sumRing = 0;//环数总和
    private int type = 0;//0 练习 1 单机PK
    private float userTimes;//用时(秒)
    private long pkId;//pkId
    private int userId;//userId
    private String name;//名字

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getHex() {
        return hex;
    }

    public void setHex(String hex) {
        this.hex = hex;
    }

    public String getRing() {
        return ring;
    }

    public void setRing(String ring) {
        this.ring = ring;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public double getSumRing() {
        return sumRing;
    }

    public void setSumRing(double sumRing) {
        this.sumRing = sumRing;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getUserTimes() {
        return userTimes;
    }

    public void setUserTimes(float userTimes) {
        this.userTimes = userTimes;
    }

    public long getPkId() {
        return pkId;
    }

    public void setPkId(long pkId) {
        this.pkId = pkId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
