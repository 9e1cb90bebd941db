// Stand-in for the Android-BLE library (cn.com.heaton.blelibrary), written for this project from the app's calls;
// not the original library.
package cn.com.heaton.blelibrary.ble.callback;

/**
 * Bluetooth turned on or off (the adapter's state broadcasts).
 */
public interface BleStatusCallback {

    void onBluetoothStatusChanged(boolean isOn);
}
