// Stand-in for the Android-BLE library (cn.com.heaton.blelibrary), written for this project from the app's calls;
// not the original library.
package cn.com.heaton.blelibrary.ble.callback;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

/**
 * Gets every scan result on the main thread.
 */
public abstract class BleScanCallback<T extends BleDevice> {

    public abstract void onLeScan(T device, int rssi, byte[] scanRecord);
}
