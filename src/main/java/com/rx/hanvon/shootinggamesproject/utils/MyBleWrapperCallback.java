/*
 * Receives connection changes and characteristic notifications for BleBean devices from the BLE
 * library and only writes them to logcat under one tag.
 */
package com.rx.hanvon.shootinggamesproject.utils;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.rx.hanvon.shootinggamesproject.bean.BleBean;

import cn.com.heaton.blelibrary.ble.callback.BleWrapperCallback;
import cn.com.heaton.blelibrary.ble.utils.ByteUtils;

/**
 * App-wide BLE hooks: logs each connection change and each notification of the target.
 */
public class MyBleWrapperCallback extends BleWrapperCallback<BleBean> {

    private static final String TAG = "MyBleWrapperCallback";

    @Override
    public void onConnectionChanged(BleBean device) {
        Log.i(TAG, "onConnectionChanged: " + device.getBleAddress() + ";" + device.getConnectionState());
    }

    @Override
    public void onChanged(BleBean device, BluetoothGattCharacteristic characteristic) {
        // The notified value is read from the characteristic and logged as hex after the device
        // address, separated by ';'.
        Log.i(TAG, "onChanged: " + device.getBleAddress() + ";" + ByteUtils.toHexString(characteristic.getValue()));
    }
}
