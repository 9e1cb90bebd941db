package com.rx.hanvon.shootinggamesproject.bean;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

/**
 * A target as the BLE library reports it, plus the status of its row on the home screen: 1 connecting,
 * 2 connected, 3 idle (tap to rescan); the row at index 0 is a placeholder that only carries this status.
 */
public class BleBean extends BleDevice {

    private int connect;

    public BleBean(String address, String name) {
        super(address, name);
    }

    public int isConnect() {
        return connect;
    }

    public void setConnect(int connect) {
        this.connect = connect;
    }
}
