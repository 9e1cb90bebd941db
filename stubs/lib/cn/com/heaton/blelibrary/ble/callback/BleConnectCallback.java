// Stand-in for the Android-BLE library (cn.com.heaton.blelibrary), written for this project from the app's calls;
// not the original library.
package cn.com.heaton.blelibrary.ble.callback;

import android.bluetooth.BluetoothGatt;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

/**
 * Connection events of one device, on the main thread: each state change (connecting, connected,
 * disconnected), a failed attempt (timeout or link error while connecting), an attempt cancelled by a
 * disconnect, the discovered services and, after them, onReady.
 */
public abstract class BleConnectCallback<T extends BleDevice> {

    public abstract void onConnectionChanged(T device);

    public void onConnectFailed(T device, int errorCode) {
    }

    public void onConnectCancel(T device) {
    }

    public void onServicesDiscovered(T device, BluetoothGatt gatt) {
    }

    public void onReady(T device) {
    }
}
