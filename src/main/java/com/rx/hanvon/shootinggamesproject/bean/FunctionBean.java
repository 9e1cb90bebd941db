/*
 * Plain holder of three values set by the constructor and replaceable through setters; nothing
 * here decides which art is shown.
 */
package com.rx.hanvon.shootinggamesproject.bean;

/**
 * One home-menu button: its normal art, a name and its selected art.
 */
public class FunctionBean {

    private int bgResId;//未选中背景
    private String name;
    private int ivResId;//选中背景

    /**
     * Arguments go in the order normal art, label, selected art, and the two ints are easy to swap
     * by mistake.
     */
    public FunctionBean(int bgResId, String name, int ivResId) {
        this.bgResId = bgResId;
        this.name = name;
        this.ivResId = ivResId;
    }

    public int getBgResId() {
        return bgResId;
    }

    public void setBgResId(int bgResId) {
        this.bgResId = bgResId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIvResId() {
        return ivResId;
    }

    public void setIvResId(int ivResId) {
        this.ivResId = ivResId;
    }
}
