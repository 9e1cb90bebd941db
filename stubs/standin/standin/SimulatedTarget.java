// Stand-in for the shooting target (the "hanvon-pkgun" BLE device), written for this project from the app's calls
// and PROTOCOL.md section 3; test code, not the original device or its firmware.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The target device, played through Robolectric's Bluetooth shadows (4.18.1, paused looper).
 *
 * <p>Use: {@code SimulatedTarget target = new SimulatedTarget().install();} before MainActivity starts (and
 * after granting BLUETOOTH_SCAN / BLUETOOTH_CONNECT). install() turns the adapter on, marks BLE as a system
 * feature and puts the device in reach: it is a scan result of the adapter's BluetoothLeScanner named
 * {@link #NAME}, so any scan the app starts finds it. When the app connects GATT, the target accepts (the
 * connection is reported on the next main-looper idle), offers 0x1800, 0x1801 and the data service (in that
 * order), lets the notify characteristic be enabled and answers writes as PROTOCOL 3.8 says: each answer is
 * posted to the main looper right after the write completes, so the test's next
 * {@code shadowOf(getMainLooper()).idle()} delivers it (and the whole ack-paced firmware update runs in one idle).
 *
 * <p>{@link #press(int)} and {@link #shoot(double, double, double)} send a frame at once and then idle the main
 * looper, so the app has handled the frame when they return; call them from the test thread once
 * {@link #isNotifying()} is true.
 *
 * <p>Clock: the app drops a frame equal to the one before it that comes less than 500 ms later (by
 * System.currentTimeMillis). Before sending a frame equal to the previous press/shot frame, the target waits
 * until 500 ms have passed on both clocks: the Robolectric clock by
 * {@code shadowOf(getMainLooper()).idleFor(..)} (which also runs what falls due meanwhile) and the wall clock
 * by sleeping. Different frames go out at once. Answers to writes are not paced.
 */
public class SimulatedTarget {

    /** The advertised name: the string MainActivity's scan filter looks for, plus "-0001". */
    public static final String NAME = "hanvon-pkgun-0001";
    public static final String ADDRESS = "C8:47:8C:00:00:01";

    public static final UUID SERVICE = UUID.fromString("49535343-fe7d-4ae5-8fa9-9fafd205e455");
    public static final UUID WRITE = UUID.fromString("49535343-8841-43f4-a8d4-ecbe34729bb3");
    public static final UUID NOTIFY = UUID.fromString("49535343-1e4d-4bd9-ba61-23c647249616");
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final UUID GENERIC_ACCESS = UUID.fromString("00001800-0000-1000-8000-00805f9b34fb");
    private static final UUID DEVICE_NAME = UUID.fromString("00002a00-0000-1000-8000-00805f9b34fb");
    private static final UUID GENERIC_ATTRIBUTE = UUID.fromString("00001801-0000-1000-8000-00805f9b34fb");
    private static final UUID SERVICE_CHANGED = UUID.fromString("00002a05-0000-1000-8000-00805f9b34fb");

    public static final int KEY_BACK = 1;
    public static final int KEY_NEXT = 2;
    public static final int KEY_START = 3;

    private static final long SAME_FRAME_GAP_MS = 500;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final BluetoothGattService genericAccess;
    private final BluetoothGattService genericAttribute;
    private final BluetoothGattService dataService;
    private final BluetoothGattCharacteristic writeCharacteristic;
    private final BluetoothGattCharacteristic notifyCharacteristic;

    private final List<String> writes = new ArrayList<>();
    /** Hardware high, hardware low, software high, software low. */
    private final int[] version = {1, 0, 1, 0};
    private byte[] firmware = new byte[0];
    private int firmwareReceived;

    private BluetoothGatt gatt;
    private BluetoothGattCallback appCallback;
    private boolean connected;
    private boolean notifying;

    private byte[] lastFrame;
    private long lastFrameClock;
    private long lastFrameWall;

    public SimulatedTarget() {
        genericAccess = new BluetoothGattService(GENERIC_ACCESS, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic deviceName = new BluetoothGattCharacteristic(DEVICE_NAME,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        deviceName.setValue(NAME.getBytes(StandardCharsets.UTF_8));
        genericAccess.addCharacteristic(deviceName);

        genericAttribute = new BluetoothGattService(GENERIC_ATTRIBUTE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic serviceChanged = new BluetoothGattCharacteristic(SERVICE_CHANGED,
                BluetoothGattCharacteristic.PROPERTY_INDICATE, 0);
        serviceChanged.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        genericAttribute.addCharacteristic(serviceChanged);

        dataService = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notifyCharacteristic = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ);
        notifyCharacteristic.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        writeCharacteristic = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        dataService.addCharacteristic(notifyCharacteristic);
        dataService.addCharacteristic(writeCharacteristic);
    }

    /**
     * Turns Bluetooth on, declares BLE support and puts the device in reach of the app's scans (also of a
     * scan already running). Returns this.
     */
    public SimulatedTarget install() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        ShadowBluetoothDevice shadowDevice = shadowOf(device);
        shadowDevice.setName(NAME);
        shadowDevice.setGattConnectionInterceptor(this::accept);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(advertisement()), -50,
                SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        scanner.addScanResult(result);
        for (ScanCallback callback : scanner.getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        return this;
    }

    /**
     * Switches the phone's Bluetooth and broadcasts the state change; switching off drops the link.
     */
    public void setBluetoothEnabled(boolean on) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        int previous = adapter.getState();
        if (!on && gatt != null && connected) {
            shadowOf(gatt).notifyDisconnection(ADDRESS);
        }
        shadowOf(adapter).setEnabled(on);
        Intent intent = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, previous)
                .putExtra(BluetoothAdapter.EXTRA_STATE, on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a gun key: 1 back, 2 next, 3 start (PROTOCOL 3.4). */
    public void press(int key) {
        sendPaced(keyFrame(key));
    }

    /** Reports a shot: ring and position in target units (PROTOCOL 3.5); a ring below 1.0 is a miss. */
    public void shoot(double ring, double x, double y) {
        sendPaced(shotFrame(ring, x, y));
    }

    /** Sets the version the target reports to the version query. */
    public void setVersion(int hardwareHigh, int hardwareLow, int softwareHigh, int softwareLow) {
        version[0] = hardwareHigh;
        version[1] = hardwareLow;
        version[2] = softwareHigh;
        version[3] = softwareLow;
    }

    /** Hardware high, hardware low, software high, software low (the "set" frame raises software low by 1). */
    public int[] getVersion() {
        return version.clone();
    }

    /** Every write the app made to the write characteristic, oldest first, as lower-case hex. */
    public List<String> getWrites() {
        return Collections.unmodifiableList(new ArrayList<>(writes));
    }

    public void clearWrites() {
        writes.clear();
    }

    /** The firmware image received by chunks since the last OTA start frame or chunk at offset 0 (up to the highest byte written). */
    public byte[] getFirmware() {
        return Arrays.copyOf(firmware, firmwareReceived);
    }

    public boolean isConnected() {
        return gatt != null && connected;
    }

    /** Connected and the app has enabled notifications (the CCCD write): frames can be sent. */
    public boolean isNotifying() {
        return isConnected() && notifying;
    }

    /** A key frame: 55 AA 03 00 0001 key XOR EE 88. */
    public static byte[] keyFrame(int key) {
        return frame(0x03, 0x00, new byte[]{(byte) key});
    }

    /** A shot frame: 55 AA 00 02 000C ring x y (each a signed 32-bit count of thousandths) XOR EE 88. */
    public static byte[] shotFrame(double ring, double x, double y) {
        byte[] payload = new byte[12];
        putInt(payload, 0, (int) Math.round(ring * 1000));
        putInt(payload, 4, (int) Math.round(x * 1000));
        putInt(payload, 8, (int) Math.round(y * 1000));
        return frame(0x00, 0x02, payload);
    }

    /** 55 AA | b2 | b3 | payload length (2 bytes) | payload | XOR of b2 .. end of payload | EE 88. */
    public static byte[] frame(int b2, int b3, byte[] payload) {
        byte[] f = new byte[6 + payload.length + 3];
        f[0] = 0x55;
        f[1] = (byte) 0xaa;
        f[2] = (byte) b2;
        f[3] = (byte) b3;
        f[4] = (byte) (payload.length >> 8);
        f[5] = (byte) payload.length;
        System.arraycopy(payload, 0, f, 6, payload.length);
        int xor = 0;
        for (int i = 2; i < 6 + payload.length; i++) {
            xor ^= f[i];
        }
        f[6 + payload.length] = (byte) xor;
        f[7 + payload.length] = (byte) 0xee;
        f[8 + payload.length] = (byte) 0x88;
        return f;
    }

    public static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(Locale.ROOT, "%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static void putInt(byte[] to, int at, int value) {
        to[at] = (byte) (value >> 24);
        to[at + 1] = (byte) (value >> 16);
        to[at + 2] = (byte) (value >> 8);
        to[at + 3] = (byte) value;
    }

    private static int getInt(byte[] from, int at) {
        return ((from[at] & 0xff) << 24) | ((from[at + 1] & 0xff) << 16) | ((from[at + 2] & 0xff) << 8)
                | (from[at + 3] & 0xff);
    }

    /** Flags (LE general discoverable, no BR/EDR) and the complete local name. */
    private static byte[] advertisement() {
        byte[] name = NAME.getBytes(StandardCharsets.UTF_8);
        byte[] ad = new byte[3 + 2 + name.length];
        ad[0] = 2;
        ad[1] = 0x01;
        ad[2] = 0x06;
        ad[3] = (byte) (name.length + 1);
        ad[4] = 0x09;
        System.arraycopy(name, 0, ad, 5, name.length);
        return ad;
    }

    /** The app called connectGatt: serve this gatt, and report the connection on the next idle. */
    private void accept(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadowGatt = shadowOf(newGatt);
        shadowGatt.addDiscoverableService(genericAccess);
        shadowGatt.addDiscoverableService(genericAttribute);
        shadowGatt.addDiscoverableService(dataService);
        shadowGatt.allowCharacteristicNotification(notifyCharacteristic);
        appCallback = shadowGatt.getGattCallback();
        shadowGatt.setGattCallback(new Link(appCallback));
        gatt = newGatt;
        connected = false;
        notifying = false;
        main.post(() -> {
            if (gatt == newGatt && !shadowOf(newGatt).isClosed()) {
                shadowOf(newGatt).notifyConnection(ADDRESS);
            }
        });
    }

    private void sendPaced(byte[] frame) {
        if (!isNotifying()) {
            throw new IllegalStateException("the app has not connected to the target and enabled notifications");
        }
        if (Arrays.equals(frame, lastFrame)) {
            long clockWait = lastFrameClock + SAME_FRAME_GAP_MS - SystemClock.uptimeMillis();
            if (clockWait > 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(clockWait));
            }
            long wallWait = lastFrameWall + SAME_FRAME_GAP_MS - System.currentTimeMillis();
            if (wallWait > 0) {
                try {
                    Thread.sleep(wallWait);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        send(frame);
        shadowOf(Looper.getMainLooper()).idle();
        lastFrame = frame;
        lastFrameClock = SystemClock.uptimeMillis();
        lastFrameWall = System.currentTimeMillis();
    }

    /** One notification of the notify characteristic, if the app listens. */
    private void send(byte[] frame) {
        if (!isNotifying()) {
            return;
        }
        notifyCharacteristic.setValue(frame);
        appCallback.onCharacteristicChanged(gatt, notifyCharacteristic, frame.clone());
    }

    /** The answer to a write (PROTOCOL 3.8), or null. */
    private byte[] answer(byte[] w) {
        if (w.length < 4 || (w[0] & 0xff) != 0xa5 || (w[1] & 0xff) != 0x5a) {
            return null;
        }
        int command = w[2] & 0xff;
        int sub = w[3] & 0xff;
        if (command == 0x01 && sub == 0x01) {
            return frame(0x01, 0x01, new byte[]{0, (byte) version[0], (byte) version[1], (byte) version[2],
                    (byte) version[3]});
        }
        if (command == 0x04 && sub == 0x01) {
            int length = w.length >= 11 ? getInt(w, 7) : 0;
            firmware = new byte[Math.max(0, length)];
            firmwareReceived = 0;
            return ack(0x04, 0x01);
        }
        if (command == 0x04 && sub == 0x03) {
            storeChunk(w);
            return ack(0x04, 0x03);
        }
        if (command == 0x04 && sub == 0x04) {
            return ack(0x04, 0x04);
        }
        if (command == 0x02 && sub == 0x01) {
            version[3] = (version[3] + 1) & 0xff;
            return ack(0x02, 0x01);
        }
        return null;
    }

    private static byte[] ack(int b2, int b3) {
        return frame(b2, b3, new byte[]{0});
    }

    /** a5 5a 04 03 | length (2) | offset (4) | n (4) | n bytes | 00; a frame that does not add up is not stored, one at offset 0 begins a new image. */
    private void storeChunk(byte[] w) {
        if (w.length < 14) {
            return;
        }
        int offset = getInt(w, 6);
        int n = getInt(w, 10);
        if (offset < 0 || n < 0 || n > w.length - 14 || offset > Integer.MAX_VALUE - n) {
            return;
        }
        if (offset == 0) {
            firmwareReceived = 0;
        }
        if (offset + n > firmware.length) {
            firmware = Arrays.copyOf(firmware, offset + n);
        }
        System.arraycopy(w, 14, firmware, offset, n);
        firmwareReceived = Math.max(firmwareReceived, offset + n);
    }

    /** Keeps the data service at index 2, as the device reports its services in handle order. */
    private void orderServices(BluetoothGatt g) {
        List<BluetoothGattService> order = Arrays.asList(genericAccess, genericAttribute, dataService);
        try {
            Field field = ShadowBluetoothGatt.class.getDeclaredField("services");
            field.setAccessible(true);
            @SuppressWarnings("unchecked")
            List<BluetoothGattService> services = (List<BluetoothGattService>) field.get(shadowOf(g));
            services.sort(Comparator.comparingInt(order::indexOf));
        } catch (ReflectiveOperationException | RuntimeException e) {
            // The shadow's own order stays; the app only needs three services.
        }
    }

    /** Sits between the shadow gatt and the app's callback: sees the link state, the CCCD and the writes. */
    private final class Link extends BluetoothGattCallback {

        private final BluetoothGattCallback app;

        Link(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (g == gatt) {
                connected = newState == BluetoothProfile.STATE_CONNECTED;
                if (!connected) {
                    notifying = false;
                }
            }
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            orderServices(g);
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (g == gatt && descriptor.getCharacteristic() == notifyCharacteristic && CCCD.equals(descriptor.getUuid())) {
                notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue() == null ? null : characteristic.getValue().clone();
            app.onCharacteristicWrite(g, characteristic, status);
            if (g != gatt || characteristic != writeCharacteristic || value == null) {
                return;
            }
            writes.add(hex(value));
            byte[] answer = answer(value);
            if (answer != null) {
                main.post(() -> {
                    if (g == gatt) {
                        send(answer);
                    }
                });
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicRead(g, characteristic, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }
    }
}
