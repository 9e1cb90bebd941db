// Stand-in for the Android-BLE library (cn.com.heaton.blelibrary), written for this project from the app's calls;
// not the original library.
package cn.com.heaton.blelibrary.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleStatusCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWrapperCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.model.BleFactory;

/**
 * BLE central over android.bluetooth: scans with the adapter's BluetoothLeScanner, connects GATT, discovers
 * the services, enables notification of the notify characteristic (setCharacteristicNotification plus the
 * CCCD write) and writes to the write characteristic, with the UUIDs set through {@link #options()}.
 * Every callback runs on the main thread (a Handler on the main looper), in the order the events came.
 * One instance is shared ({@link #getInstance()}); {@link Options#create} (re)initialises it.
 */
public class Ble<T extends BleDevice> {

    /** InitCallback.failed: the phone has no Bluetooth adapter. */
    public static final int NOT_SUPPORT_BLE = 2005;
    /** onConnectFailed: Bluetooth is off or the device cannot be reached. */
    public static final int CONNECT_ERROR = 2031;
    /** onConnectFailed: no connection within the connect timeout. */
    public static final int CONNECT_TIMEOUT = 2032;
    /** onConnectFailed: the maximum number of connections is reached. */
    public static final int MAX_CONNECT_NUM_ERROR = 2033;

    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static final Options options = new Options();
    private static Ble<?> instance;

    private Handler handler = new Handler(Looper.getMainLooper());
    private Context context;

    /** Every device seen or connected, by address; the same object is reported each time. */
    private final Map<String, T> devices = new HashMap<>();
    private final Map<String, BluetoothDevice> remoteDevices = new HashMap<>();
    private final Map<String, BluetoothGatt> gatts = new HashMap<>();
    private final Map<String, BleConnectCallback<T>> connectCallbacks = new HashMap<>();
    private final Map<String, BleNotifyCallback<T>> notifyCallbacks = new HashMap<>();
    private final Map<String, ArrayDeque<BleWriteCallback<T>>> writeCallbacks = new HashMap<>();
    private final Map<String, Runnable> connectTimeouts = new HashMap<>();

    private BleScanCallback<T> scanCallback;
    private boolean scanning;
    private final Runnable scanPeriodEnd = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };

    private BleStatusCallback statusCallback;
    private BroadcastReceiver statusReceiver;

    private Ble() {
    }

    public static Options options() {
        return options;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T extends BleDevice> Ble<T> getInstance() {
        if (instance == null) {
            instance = new Ble<T>();
        }
        return (Ble<T>) instance;
    }

    public interface InitCallback {
        void success();

        void failed(int failedCode);
    }

    /**
     * The settings of the shared instance. Only the UUIDs, the factory, the wrapper callback, the log
     * switches, the connect timeout, the scan period and the maximum connection count change behaviour;
     * the other values are kept as given.
     */
    public static class Options {
        boolean throwBleException;
        /**
         * The stub only stores this flag: connectGatt is always called with autoConnect false, and
         * a dropped device is never reconnected. In the Android-BLE library, this option makes the
         * library reconnect the device by itself.
         */
        boolean autoConnect;
        /**
         * The stub only stores this count: connect reports onConnectFailed after the first failure
         * and never retries. In the Android-BLE library, a connection that fails with an error is
         * retried up to this many times before the failure is reported.
         */
        int connectFailedRetryCount;
        int serviceBindFailedRetryCount;
        long connectTimeout = 10 * 1000L;
        int maxConnectNum = 7;
        long scanPeriod = 10 * 1000L;
        UUID uuidService;
        UUID uuidWriteCha;
        UUID uuidReadCha;
        UUID uuidNotifyCha;
        BleFactory<? extends BleDevice> factory;
        BleWrapperCallback<? extends BleDevice> bleWrapperCallback;

        public Options setLogBleEnable(boolean logBleEnable) {
            BleLog.enabled = logBleEnable;
            return this;
        }

        public Options setLogTAG(String logTAG) {
            BleLog.tag = logTAG;
            return this;
        }

        public Options setThrowBleException(boolean throwBleException) {
            this.throwBleException = throwBleException;
            return this;
        }

        public Options setAutoConnect(boolean autoConnect) {
            this.autoConnect = autoConnect;
            return this;
        }

        public Options setConnectFailedRetryCount(int connectFailedRetryCount) {
            this.connectFailedRetryCount = connectFailedRetryCount;
            return this;
        }

        public Options setServiceBindFailedRetryCount(int serviceBindFailedRetryCount) {
            this.serviceBindFailedRetryCount = serviceBindFailedRetryCount;
            return this;
        }

        public Options setConnectTimeout(long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Options setMaxConnectNum(int maxConnectNum) {
            this.maxConnectNum = maxConnectNum;
            return this;
        }

        public Options setScanPeriod(long scanPeriod) {
            this.scanPeriod = scanPeriod;
            return this;
        }

        public Options setUuidService(UUID uuidService) {
            this.uuidService = uuidService;
            return this;
        }

        public Options setUuidWriteCha(UUID uuidWriteCha) {
            this.uuidWriteCha = uuidWriteCha;
            return this;
        }

        public Options setUuidReadCha(UUID uuidReadCha) {
            this.uuidReadCha = uuidReadCha;
            return this;
        }

        public Options setUuidNotifyCha(UUID uuidNotifyCha) {
            this.uuidNotifyCha = uuidNotifyCha;
            return this;
        }

        public Options setFactory(BleFactory<? extends BleDevice> factory) {
            this.factory = factory;
            return this;
        }

        public Options setBleWrapperCallback(BleWrapperCallback<? extends BleDevice> bleWrapperCallback) {
            this.bleWrapperCallback = bleWrapperCallback;
            return this;
        }

        /**
         * Initialises the shared instance with these options and reports the result at once. It fails only
         * when the phone has no Bluetooth adapter; whether Bluetooth is on is the caller's check
         * ({@link Ble#isBleEnable()}).
         */
        public <T extends BleDevice> Ble<T> create(Context context, InitCallback callback) {
            Ble<T> ble = getInstance();
            ble.init(context, callback);
            return ble;
        }
    }

    private void init(Context context, InitCallback callback) {
        // A second create (a new home screen) starts from a clean state, like after released().
        if (this.context != null) {
            releaseConnections();
        }
        this.context = context.getApplicationContext();
        if (handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        if (adapter() == null) {
            BleLog.d("init: no Bluetooth adapter");
            callback.failed(NOT_SUPPORT_BLE);
        } else {
            callback.success();
        }
    }

    public Context getContext() {
        return context;
    }

    public boolean isSupportBle(Context context) {
        return adapter() != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBleEnable() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    public boolean isScanning() {
        return scanning;
    }

    /**
     * Starts a scan without filters that reports every result to the callback, for the options' scan
     * period. A scan already running is restarted with the new callback.
     */
    public void startScan(BleScanCallback<T> callback) {
        BluetoothLeScanner scanner = scanner();
        if (scanner == null) {
            BleLog.d("startScan: Bluetooth is off");
            return;
        }
        if (scanning) {
            stopPlatformScan(scanner);
        }
        scanCallback = callback;
        scanning = true;
        try {
            ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
            scanner.startScan(null, settings, platformScanCallback);
        } catch (SecurityException e) {
            BleLog.d("startScan: " + e.getMessage());
            scanning = false;
            scanCallback = null;
            return;
        }
        handler.removeCallbacks(scanPeriodEnd);
        if (options.scanPeriod > 0) {
            handler.postDelayed(scanPeriodEnd, options.scanPeriod);
        }
    }

    public void stopScan() {
        handler.removeCallbacks(scanPeriodEnd);
        if (!scanning) {
            return;
        }
        scanning = false;
        scanCallback = null;
        stopPlatformScan(scanner());
    }

    private void stopPlatformScan(BluetoothLeScanner scanner) {
        if (scanner == null) {
            return;
        }
        try {
            scanner.stopScan(platformScanCallback);
        } catch (RuntimeException e) {
            BleLog.d("stopScan: " + e.getMessage());
        }
    }

    private final ScanCallback platformScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            final BluetoothDevice remote = result.getDevice();
            final String name = nameOf(result);
            final int rssi = result.getRssi();
            final byte[] record = result.getScanRecord() != null ? result.getScanRecord().getBytes() : null;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onScanResultMain(remote, name, rssi, record);
                }
            });
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            BleLog.d("onScanFailed: " + errorCode);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    scanning = false;
                    scanCallback = null;
                    handler.removeCallbacks(scanPeriodEnd);
                }
            });
        }
    };

    private static String nameOf(ScanResult result) {
        String name = null;
        try {
            name = result.getDevice().getName();
        } catch (SecurityException e) {
            BleLog.d("getName: " + e.getMessage());
        }
        if (name == null && result.getScanRecord() != null) {
            name = result.getScanRecord().getDeviceName();
        }
        return name;
    }

    private void onScanResultMain(BluetoothDevice remote, String name, int rssi, byte[] record) {
        if (!scanning || scanCallback == null) {
            return;
        }
        String address = remote.getAddress();
        remoteDevices.put(address, remote);
        T device = devices.get(address);
        if (device == null) {
            device = newDevice(address, name);
            devices.put(address, device);
        } else if (name != null) {
            device.setBleName(name);
            device.setBleAlias(name);
        }
        BleWrapperCallback<T> wrapper = wrapper();
        if (wrapper != null) {
            wrapper.onLeScan(device, rssi, record);
        }
        scanCallback.onLeScan(device, rssi, record);
    }

    @SuppressWarnings("unchecked")
    private T newDevice(String address, String name) {
        if (options.factory != null) {
            return (T) options.factory.create(address, name);
        }
        return (T) new BleDevice(address, name) {
        };
    }

    /**
     * Connects GATT to the device. A device that is already connecting or connected is left alone. The
     * callback hears "connecting", then "connected", the discovered services and onReady; or
     * onConnectFailed after the options' connect timeout.
     */
    public boolean connect(T device, BleConnectCallback<T> callback) {
        final String address = device.getBleAddress();
        if (!device.isDisconnected()) {
            BleLog.d("connect: " + address + " is already connecting or connected");
            return false;
        }
        devices.put(address, device);
        connectCallbacks.put(address, callback);
        if (gatts.size() >= options.maxConnectNum) {
            postConnectFailed(device, callback, MAX_CONNECT_NUM_ERROR);
            return false;
        }
        BluetoothAdapter adapter = adapter();
        if (adapter == null || !adapter.isEnabled()) {
            postConnectFailed(device, callback, CONNECT_ERROR);
            return false;
        }
        BluetoothDevice remote = remoteDevices.get(address);
        final BluetoothGatt gatt;
        try {
            if (remote == null) {
                remote = adapter.getRemoteDevice(address);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                gatt = remote.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
            } else {
                gatt = remote.connectGatt(context, false, gattCallback);
            }
        } catch (RuntimeException e) {
            BleLog.d("connect: " + e.getMessage());
            postConnectFailed(device, callback, CONNECT_ERROR);
            return false;
        }
        if (gatt == null) {
            postConnectFailed(device, callback, CONNECT_ERROR);
            return false;
        }
        gatts.put(address, gatt);
        device.setConnectionState(BleDevice.CONNECTING);
        postConnectionChanged(device, callback);
        Runnable timeout = new Runnable() {
            @Override
            public void run() {
                connectTimeouts.remove(address);
                T d = devices.get(address);
                if (gatts.get(address) == gatt && d != null && d.isConnecting()) {
                    closeGatt(address);
                    d.setConnectionState(BleDevice.DISCONNECT);
                    BleConnectCallback<T> cb = connectCallbacks.remove(address);
                    if (cb != null) {
                        cb.onConnectFailed(d, CONNECT_TIMEOUT);
                    }
                }
            }
        };
        connectTimeouts.put(address, timeout);
        handler.postDelayed(timeout, options.connectTimeout);
        return true;
    }

    private void postConnectFailed(final T device, final BleConnectCallback<T> callback, final int code) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                device.setConnectionState(BleDevice.DISCONNECT);
                connectCallbacks.remove(device.getBleAddress());
                callback.onConnectFailed(device, code);
            }
        });
    }

    private void postConnectionChanged(final T device, final BleConnectCallback<T> callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                BleWrapperCallback<T> wrapper = wrapper();
                if (wrapper != null) {
                    wrapper.onConnectionChanged(device);
                }
                if (callback != null) {
                    callback.onConnectionChanged(device);
                }
            }
        });
    }

    /**
     * Disconnects every device. A connection still being set up is cancelled (onConnectCancel); an
     * established one reports "disconnected" through onConnectionChanged.
     */
    public void disconnectAll() {
        for (String address : new ArrayList<>(gatts.keySet())) {
            final T device = devices.get(address);
            BluetoothGatt gatt = gatts.get(address);
            if (device != null && device.isConnecting()) {
                cancelTimeout(address);
                closeGatt(address);
                device.setConnectionState(BleDevice.DISCONNECT);
                final BleConnectCallback<T> cb = connectCallbacks.remove(address);
                if (cb != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onConnectCancel(device);
                        }
                    });
                }
            } else {
                try {
                    gatt.disconnect();
                } catch (RuntimeException e) {
                    BleLog.d("disconnect: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Enables (or disables) notification of the options' notify characteristic: the local switch and the
     * CCCD write. onNotifySuccess follows the CCCD write; onChanged gets every notification after it.
     */
    public boolean enableNotify(T device, boolean enable, BleNotifyCallback<T> callback) {
        String address = device.getBleAddress();
        BluetoothGatt gatt = gatts.get(address);
        BluetoothGattCharacteristic characteristic = characteristic(gatt, options.uuidNotifyCha);
        if (characteristic == null) {
            BleLog.d("enableNotify: no notify characteristic for " + address);
            return false;
        }
        if (enable) {
            notifyCallbacks.put(address, callback);
        } else {
            notifyCallbacks.remove(address);
        }
        try {
            if (!gatt.setCharacteristicNotification(characteristic, enable)) {
                BleLog.d("enableNotify: setCharacteristicNotification refused");
                return false;
            }
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            if (descriptor == null) {
                if (enable) {
                    postNotifySuccess(address);
                }
                return true;
            }
            byte[] value;
            if (!enable) {
                value = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
            } else if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
            } else {
                value = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return gatt.writeDescriptor(descriptor, value) == BluetoothGatt.GATT_SUCCESS;
            }
            descriptor.setValue(value);
            return gatt.writeDescriptor(descriptor);
        } catch (SecurityException e) {
            BleLog.d("enableNotify: " + e.getMessage());
            return false;
        }
    }

    private void postNotifySuccess(final String address) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                T device = devices.get(address);
                BleNotifyCallback<T> cb = notifyCallbacks.get(address);
                if (device != null && cb != null) {
                    cb.onNotifySuccess(device);
                }
            }
        });
    }

    /**
     * Writes the bytes to the options' write characteristic (with response when the characteristic allows
     * it). The callback hears onWriteSuccess when the write completes.
     */
    public boolean write(T device, byte[] data, BleWriteCallback<T> callback) {
        String address = device.getBleAddress();
        BluetoothGatt gatt = gatts.get(address);
        BluetoothGattCharacteristic characteristic = characteristic(gatt, options.uuidWriteCha);
        if (characteristic == null || !device.isConnected()) {
            BleLog.d("write: " + address + " is not ready");
            return false;
        }
        ArrayDeque<BleWriteCallback<T>> queue = writeCallbacks.get(address);
        if (queue == null) {
            queue = new ArrayDeque<>();
            writeCallbacks.put(address, queue);
        }
        queue.addLast(callback);
        int writeType = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0
                ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                : BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE;
        boolean ok;
        try {
            characteristic.setValue(data);
            characteristic.setWriteType(writeType);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ok = gatt.writeCharacteristic(characteristic, data, writeType) == BluetoothGatt.GATT_SUCCESS;
            } else {
                ok = gatt.writeCharacteristic(characteristic);
            }
        } catch (SecurityException e) {
            BleLog.d("write: " + e.getMessage());
            ok = false;
        }
        if (!ok) {
            queue.removeLastOccurrence(callback);
            BleLog.d("write: refused for " + address);
        }
        return ok;
    }

    private BluetoothGattCharacteristic characteristic(BluetoothGatt gatt, UUID uuid) {
        if (gatt == null || options.uuidService == null || uuid == null) {
            return null;
        }
        BluetoothGattService service = gatt.getService(options.uuidService);
        return service == null ? null : service.getCharacteristic(uuid);
    }

    public void setBleStatusCallback(BleStatusCallback callback) {
        statusCallback = callback;
        if (statusReceiver != null || context == null) {
            return;
        }
        statusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (statusCallback == null) {
                    return;
                }
                if (state == BluetoothAdapter.STATE_ON) {
                    statusCallback.onBluetoothStatusChanged(true);
                } else if (state == BluetoothAdapter.STATE_OFF) {
                    statusCallback.onBluetoothStatusChanged(false);
                }
            }
        };
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(statusReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(statusReceiver, filter);
        }
    }

    /**
     * Stops the scan, drops every connection without callbacks, forgets the devices and the status
     * callback; the next {@link #getInstance()} gives a new instance.
     */
    public void released() {
        releaseConnections();
        synchronized (Ble.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private void releaseConnections() {
        stopScan();
        for (String address : new ArrayList<>(gatts.keySet())) {
            BluetoothGatt gatt = gatts.remove(address);
            try {
                gatt.disconnect();
                gatt.close();
            } catch (RuntimeException e) {
                BleLog.d("release: " + e.getMessage());
            }
        }
        for (T device : devices.values()) {
            device.setConnectionState(BleDevice.DISCONNECT);
        }
        devices.clear();
        remoteDevices.clear();
        connectCallbacks.clear();
        notifyCallbacks.clear();
        writeCallbacks.clear();
        connectTimeouts.clear();
        handler.removeCallbacksAndMessages(null);
        if (statusReceiver != null && context != null) {
            try {
                context.unregisterReceiver(statusReceiver);
            } catch (IllegalArgumentException e) {
                BleLog.d("release: " + e.getMessage());
            }
        }
        statusReceiver = null;
        statusCallback = null;
    }

    private void cancelTimeout(String address) {
        Runnable timeout = connectTimeouts.remove(address);
        if (timeout != null) {
            handler.removeCallbacks(timeout);
        }
    }

    private void closeGatt(String address) {
        BluetoothGatt gatt = gatts.remove(address);
        writeCallbacks.remove(address);
        notifyCallbacks.remove(address);
        if (gatt == null) {
            return;
        }
        try {
            gatt.disconnect();
            gatt.close();
        } catch (RuntimeException e) {
            BleLog.d("close: " + e.getMessage());
        }
    }

    @SuppressWarnings("unchecked")
    private BleWrapperCallback<T> wrapper() {
        return (BleWrapperCallback<T>) options.bleWrapperCallback;
    }

    private static BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    private static BluetoothLeScanner scanner() {
        BluetoothAdapter adapter = adapter();
        if (adapter == null || !adapter.isEnabled()) {
            return null;
        }
        return adapter.getBluetoothLeScanner();
    }

    /**
     * GATT events arrive on a Binder thread; each is handed to the main thread, where the bookkeeping
     * and the app's callbacks run. Events of a gatt that is no longer current are dropped.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onConnectionStateChangeMain(gatt, status, newState);
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onServicesDiscoveredMain(gatt, status);
                }
            });
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String address = gatt.getDevice().getAddress();
                    if (gatts.get(address) != gatt || !CLIENT_CHARACTERISTIC_CONFIG.equals(descriptor.getUuid())) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        T device = devices.get(address);
                        BleNotifyCallback<T> cb = notifyCallbacks.get(address);
                        if (device != null && cb != null) {
                            cb.onNotifySuccess(device);
                        }
                    } else {
                        BleLog.d("onDescriptorWrite: status " + status);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
            final byte[] value = copy(characteristic.getValue());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String address = gatt.getDevice().getAddress();
                    if (gatts.get(address) != gatt) {
                        return;
                    }
                    ArrayDeque<BleWriteCallback<T>> queue = writeCallbacks.get(address);
                    BleWriteCallback<T> cb = queue == null ? null : queue.pollFirst();
                    T device = devices.get(address);
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        BleLog.d("onCharacteristicWrite: status " + status);
                        return;
                    }
                    if (value != null) {
                        characteristic.setValue(value);
                    }
                    BleWrapperCallback<T> wrapper = wrapper();
                    if (wrapper != null && device != null) {
                        wrapper.onWriteSuccess(device, characteristic);
                    }
                    if (cb != null && device != null) {
                        cb.onWriteSuccess(device, characteristic);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            postChanged(gatt, characteristic, copy(value));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            postChanged(gatt, characteristic, copy(characteristic.getValue()));
        }
    };

    private void postChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final byte[] value) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String address = gatt.getDevice().getAddress();
                if (gatts.get(address) != gatt) {
                    return;
                }
                T device = devices.get(address);
                BleNotifyCallback<T> cb = notifyCallbacks.get(address);
                if (device == null || cb == null) {
                    return;
                }
                // The characteristic holds this notification's value while the callbacks run.
                characteristic.setValue(value);
                BleWrapperCallback<T> wrapper = wrapper();
                if (wrapper != null) {
                    wrapper.onChanged(device, characteristic);
                }
                cb.onChanged(device, characteristic);
            }
        });
    }

    private void onConnectionStateChangeMain(BluetoothGatt gatt, int status, int newState) {
        String address = gatt.getDevice().getAddress();
        T device = devices.get(address);
        if (gatts.get(address) != gatt || device == null) {
            return;
        }
        BleConnectCallback<T> cb = connectCallbacks.get(address);
        if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
            cancelTimeout(address);
            device.setConnectionState(BleDevice.CONNECTED);
            BleWrapperCallback<T> wrapper = wrapper();
            if (wrapper != null) {
                wrapper.onConnectionChanged(device);
            }
            if (cb != null) {
                cb.onConnectionChanged(device);
            }
            try {
                if (!gatt.discoverServices()) {
                    BleLog.d("discoverServices refused for " + address);
                }
            } catch (SecurityException e) {
                BleLog.d("discoverServices: " + e.getMessage());
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
            boolean wasConnecting = device.isConnecting();
            cancelTimeout(address);
            closeGatt(address);
            connectCallbacks.remove(address);
            device.setConnectionState(BleDevice.DISCONNECT);
            if (wasConnecting) {
                if (cb != null) {
                    cb.onConnectFailed(device, status == BluetoothGatt.GATT_SUCCESS ? CONNECT_ERROR : status);
                }
            } else {
                BleWrapperCallback<T> wrapper = wrapper();
                if (wrapper != null) {
                    wrapper.onConnectionChanged(device);
                }
                if (cb != null) {
                    cb.onConnectionChanged(device);
                }
            }
        }
    }

    private void onServicesDiscoveredMain(BluetoothGatt gatt, int status) {
        String address = gatt.getDevice().getAddress();
        T device = devices.get(address);
        if (gatts.get(address) != gatt || device == null) {
            return;
        }
        if (status != BluetoothGatt.GATT_SUCCESS) {
            BleLog.d("onServicesDiscovered: status " + status);
            return;
        }
        BleConnectCallback<T> cb = connectCallbacks.get(address);
        if (cb != null) {
            cb.onServicesDiscovered(device, gatt);
        }
        BleWrapperCallback<T> wrapper = wrapper();
        if (wrapper != null) {
            wrapper.onReady(device);
        }
        if (cb != null) {
            cb.onReady(device);
        }
    }

    private static byte[] copy(byte[] value) {
        return value == null ? null : value.clone();
    }
}
