package com.rx.hanvon.shootinggamesproject.base;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Implemented by the screen that wants the target's frames; MainActivity.setNotify registers it
 * and MainActivity's notify callback hands each changed characteristic to it.
 */
public interface BleNotifyListener {
    void setNotify(BluetoothGattCharacteristic characteristic);
}
