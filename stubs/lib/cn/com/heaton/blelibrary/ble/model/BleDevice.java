// Stand-in for the Android-BLE library (cn.com.heaton.blelibrary), written for this project from the app's calls;
// not the original library.
package cn.com.heaton.blelibrary.ble.model;

/**
 * A remote device as the library reports it: address, advertised name, alias and connection state.
 * Ble keeps one object per address, so the same object comes back in every callback.
 */
public class BleDevice {

    public static final int DISCONNECT = 0;
    public static final int CONNECTING = 1;
    public static final int CONNECTED = 2;

    private final String bleAddress;
    private String bleName;
    private String bleAlias;
    private int connectionState = DISCONNECT;

    protected BleDevice(String address, String name) {
        this.bleAddress = address;
        this.bleName = name;
        this.bleAlias = name;
    }

    public String getBleAddress() {
        return bleAddress;
    }

    public String getBleName() {
        return bleName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public String getBleAlias() {
        return bleAlias;
    }

    public void setBleAlias(String bleAlias) {
        this.bleAlias = bleAlias;
    }

    public int getConnectionState() {
        return connectionState;
    }

    public void setConnectionState(int connectionState) {
        this.connectionState = connectionState;
    }

    public boolean isConnected() {
        return connectionState == CONNECTED;
    }

    public boolean isConnecting() {
        return connectionState == CONNECTING;
    }

    public boolean isDisconnected() {
        return connectionState == DISCONNECT;
    }
}
