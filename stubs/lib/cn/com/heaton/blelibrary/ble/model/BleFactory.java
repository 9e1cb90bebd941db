// Stand-in for the Android-BLE library (cn.com.heaton.blelibrary), written for this project from the app's calls;
// not the original library.
package cn.com.heaton.blelibrary.ble.model;

/**
 * Creates the app's own BleDevice subclass for each newly seen address.
 */
public abstract class BleFactory<T extends BleDevice> {

    public abstract T create(String address, String name);
}
