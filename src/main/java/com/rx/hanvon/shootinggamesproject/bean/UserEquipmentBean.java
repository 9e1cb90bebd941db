package com.rx.hanvon.shootinggamesproject.bean;

/**
 * One row of the equipment list in the user centre.
 */
public class UserEquipmentBean {

    private String name;
    private boolean connect;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isConnect() {
        return connect;
    }

    public void setConnect(boolean connect) {
        this.connect = connect;
    }
}
