/*
 * Holds a single integer, pkType, with a plain getter and setter.
 */
package com.rx.hanvon.shootinggamesproject.edituser.bean;

public class PostHistoryBean {

    private int pkType;

    public int getPkType() {
        return pkType;
    }

    public void setPkType(int pkType) {
        this.pkType = pkType;
    }
}
