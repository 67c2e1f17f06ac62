// Stands in for the YF-AQB / JK-AQB anti-loss tracker (a Bluetooth LE device that can't be had here):
// plays one tracker under Robolectric's Bluetooth shadows. It advertises its name and address to
// every running LE scan while not connected, accepts a GATT connect with the 0000FFE0 service (FFE1
// written, FFE2 notified) and the battery service (180F / 2A19), answers each written B5-B9 frame
// with the matching A5-A9 notification (05, Ax, value, checksum, the frame's sequence byte), serves
// a battery level and an RSSI, raises and cancels its alarm, and on the OTA frame answers
// 05 0E 00 13 64, drops the link and advertises at the same address as "OTA mode" with the DFU
// service. Like the system it sends ACTION_ACL_CONNECTED / DISCONNECTED when the link goes up or down.
// All work runs on the main looper.
package standin;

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
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

public class FakeTracker {

    public static final UUID SERVICE = uuid16(0xFFE0), WRITE = uuid16(0xFFE1), NOTIFY = uuid16(0xFFE2);
    public static final UUID BATTERY_SERVICE = uuid16(0x180F), BATTERY_LEVEL = uuid16(0x2A19);
    /** Nordic Secure DFU service and its control point / packet characteristics (served in OTA mode) */
    public static final UUID DFU_SERVICE = uuid16(0xFE59);
    public static final UUID DFU_CONTROL = UUID.fromString("8EC90001-F315-4F60-9FB8-838830DAEA50");
    public static final UUID DFU_PACKET = UUID.fromString("8EC90002-F315-4F60-9FB8-838830DAEA50");
    public static final String OTA_NAME = "OTA mode";
    private static final UUID CCC = uuid16(0x2902);
    /** advertising interval, and the pause between the OTA reply and the reboot into OTA mode (ms) */
    private static final int ADVERTISE_MS = 500, REBOOT_MS = 100;
    /** sequence byte of the frames the tracker sends on its own (alarm / cancel) */
    private static final int OWN_SEQUENCE = 0x35;
    /** sequence bytes of the B6-B9 set frames (index 1-4) */
    private static final int[] SET_SEQUENCE = {0, 0x3D, 0x47, 0x51, 0x5B};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BluetoothDevice device;
    private final String address;
    private String name;
    private boolean otaMode, advertising, alarming;
    private int battery = 80, rssi = -55;
    /** the settings it holds: B5 mode byte, B6 flags, B7 / B8 / B9 values */
    private final int[] settings = {0xFF, 0, 0, 0, 0};
    private final List<byte[]> received = new ArrayList<>();
    private final Set<UUID> subscribed = new HashSet<>();
    /** the live link: the app's GATT client and the callback it gave */
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;

    private final Runnable advertise = new Runnable() {
        @Override
        public void run() {
            if (!advertising) return;
            advertiseOnce();
            handler.postDelayed(this, ADVERTISE_MS);
        }
    };

    private FakeTracker(String address, String name) {
        this.address = address;
        this.name = name;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onConnect);
    }

    /** Puts a powered-on tracker in range, advertising. */
    public static FakeTracker install(String address, String name) {
        FakeTracker t = new FakeTracker(address, name);
        t.advertise();
        return t;
    }

    /** Starts (or keeps) advertising every ADVERTISE_MS; stops by itself once connected. */
    public void advertise() {
        if (advertising) return;
        advertising = true;
        handler.post(advertise);
    }

    /** Delivers one advertisement to every running LE scan. */
    public void advertiseOnce() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (!adapter.isEnabled()) return;
        byte[] record = scanRecord();
        // Every running scan gets the advertisement, whatever ScanFilter, service UUID list or
        // scan settings it was started with, whereas Android itself passes on only results that
        // match a scan's filters.
        for (BluetoothAdapter.LeScanCallback cb : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            cb.onLeScan(device, rssi, record);
        }
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) return;
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(record), rssi, SystemClock.elapsedRealtimeNanos());
        for (ScanCallback cb : new ArrayList<>(shadowOf(scanner).getScanCallbacks())) {
            cb.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /** flags, the FFE0 (or FE59 in OTA mode) service UUID and the complete local name */
    private byte[] scanRecord() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(0x01);
        out.write(0x06);
        int service = otaMode ? 0xFE59 : 0xFFE0;
        out.write(3);
        out.write(0x03);
        out.write(service & 0xFF);
        out.write(service >> 8);
        // The name is not length-checked here, while a legacy advertisement carries at most 31
        // bytes. Flags (3) and the service UUID (4) plus the name field (2 + n) give 9 + n bytes,
        // so a name longer than 22 UTF-8 bytes makes a record no real advertiser could send.
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        out.write(n.length + 1);
        out.write(0x09);
        out.write(n, 0, n.length);
        return out.toByteArray();
    }

    // ======================== link ========================

    /** A GATT client opened a connection: serve the services of the current mode, link up shortly. */
    private void onConnect(final BluetoothGatt g) {
        final ShadowBluetoothGatt sg = shadowOf(g);
        if (otaMode) {
            BluetoothGattService dfu = new BluetoothGattService(DFU_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            sg.allowCharacteristicNotification(add(dfu, DFU_CONTROL, BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY));
            add(dfu, DFU_PACKET, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
            sg.addDiscoverableService(dfu);
        } else {
            BluetoothGattService s = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            add(s, WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
            sg.allowCharacteristicNotification(add(s, NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY));
            BluetoothGattService b = new BluetoothGattService(BATTERY_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic level = add(b, BATTERY_LEVEL, BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY);
            level.setValue(new byte[]{(byte) battery});
            sg.allowCharacteristicNotification(level);
            sg.addDiscoverableService(s);
            sg.addDiscoverableService(b);
        }
        sg.setRssi(rssi);
        final BluetoothGattCallback appCallback = sg.getGattCallback();
        sg.setGattCallback(new Link(appCallback));
        // the link comes up a moment later, as the controller reports it
        handler.post(() -> {
            if (sg.isClosed()) return;
            gatt = g;
            app = appCallback;
            sg.notifyConnection(address);
        });
    }

    private static BluetoothGattCharacteristic add(BluetoothGattService s, UUID uuid, int properties) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if ((properties & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
            c.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        s.addCharacteristic(c);
        return c;
    }

    /** Sits between the GATT shadow and the app's callback: sees what the app writes, passes everything on. */
    private class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback to;

        Link(BluetoothGattCallback to) {
            this.to = to;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            boolean up = newState == BluetoothProfile.STATE_CONNECTED;
            if (g == gatt) {
                if (up) {
                    advertising = false;
                    subscribed.clear();
                } else {
                    gatt = null;
                    app = null;
                    advertise();
                }
                Intent acl = new Intent(up ? BluetoothDevice.ACTION_ACL_CONNECTED : BluetoothDevice.ACTION_ACL_DISCONNECTED);
                acl.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
                RuntimeEnvironment.getApplication().sendBroadcast(acl);
            }
            to.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            to.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            final byte[] value = c.getValue() == null ? new byte[0] : c.getValue().clone();
            final UUID uuid = c.getUuid();
            to.onCharacteristicWrite(g, c, status);
            handler.post(() -> onWritten(uuid, value));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            to.onCharacteristicRead(g, c, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            to.onCharacteristicRead(g, c, value, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            UUID c = d.getCharacteristic().getUuid();
            if (Arrays.equals(d.getValue(), BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)) {
                subscribed.remove(c);
            } else {
                subscribed.add(c);
            }
            to.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            to.onDescriptorRead(g, d, status);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status, byte[] value) {
            to.onDescriptorRead(g, d, status, value);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            to.onCharacteristicChanged(g, c);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            to.onCharacteristicChanged(g, c, value);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int r, int status) {
            to.onReadRemoteRssi(g, r, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            to.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onPhyUpdate(BluetoothGatt g, int txPhy, int rxPhy, int status) {
            to.onPhyUpdate(g, txPhy, rxPhy, status);
        }

        @Override
        public void onPhyRead(BluetoothGatt g, int txPhy, int rxPhy, int status) {
            to.onPhyRead(g, txPhy, rxPhy, status);
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt g, int status) {
            to.onReliableWriteCompleted(g, status);
        }

        @Override
        public void onServiceChanged(BluetoothGatt g) {
            to.onServiceChanged(g);
        }
    }

    // ======================== protocol ========================

    private void onWritten(UUID characteristic, byte[] value) {
        if (WRITE.equals(characteristic)) {
            received.add(value);
            answer(value);
        }
    }

    /** B5-B9: store a set value (0xFF asks for the held one) and answer A5-A9; the OTA frame: answer, reboot into OTA mode */
    private void answer(byte[] f) {
        if (f.length == 10 && f[0] == 0x0A && f[1] == 0x0E) {
            notify(NOTIFY, new byte[]{0x05, 0x0E, 0x00, 0x13, 0x64});
            handler.postDelayed(this::rebootToOta, REBOOT_MS);
            return;
        }
        int command = f.length == 5 && f[0] == 0x05 ? f[1] & 0xFF : 0;
        if (command < 0xB5 || command > 0xB9 || f[3] != (byte) (f[0] + f[1] + f[2])) return;
        int i = command - 0xB5;
        int value = f[2] & 0xFF;
        if (i == 0 || value != 0xFF) settings[i] = value;
        if (i == 0 && value == 0x00) alarming = false;
        notify(NOTIFY, frame(command - 0x10, settings[i], f[4]));
    }

    /**
     * A setting changes on the tracker itself (B5-B9 command, new value): it holds the value and
     * reports it with the A5-A9 frame it answers a set with (sequence byte as AnQuanBaoUtils' setters).
     */
    public void report(int command, int value) {
        int i = command - 0xB5;
        settings[i] = value;
        int sequence = i == 0 ? (value == 0xFF ? 0x32 : value == 0x01 ? 0x33 : 0x34) : SET_SEQUENCE[i];
        notify(NOTIFY, frame(command - 0x10, value, sequence));
    }

    private void rebootToOta() {
        otaMode = true;
        name = OTA_NAME;
        shadowOf(device).setName(name);
        if (gatt != null) {
            shadowOf(gatt).notifyDisconnection(address);
        } else {
            advertise();
        }
    }

    private static byte[] frame(int code, int value, int sequence) {
        byte[] b = {0x05, (byte) code, (byte) value, 0, (byte) sequence};
        b[3] = (byte) (b[0] + b[1] + b[2]);
        return b;
    }

    /** Notifies a value on a characteristic of the live link, if the app subscribed to it. */
    public void notify(UUID characteristic, byte[] value) {
        if (gatt == null || !subscribed.contains(characteristic)) return;
        for (BluetoothGattService s : gatt.getServices()) {
            final BluetoothGattCharacteristic c = s.getCharacteristic(characteristic);
            if (c == null) continue;
            final BluetoothGatt g = gatt;
            final BluetoothGattCallback to = app;
            final byte[] v = value.clone();
            handler.post(() -> {
                c.setValue(v);
                to.onCharacteristicChanged(g, c, v);
            });
            return;
        }
    }

    /** The tracker alarms: A5 with 0x02. */
    public void raiseAlarm() {
        alarming = true;
        notify(NOTIFY, frame(0xA5, 0x02, OWN_SEQUENCE));
    }

    /** The tracker stops alarming: A5 with 0x00. */
    public void cancelAlarm() {
        alarming = false;
        notify(NOTIFY, frame(0xA5, 0x00, OWN_SEQUENCE));
    }

    public void setBattery(int level) {
        battery = level;
        if (gatt == null) return;
        BluetoothGattService s = gatt.getService(BATTERY_SERVICE);
        if (s != null) s.getCharacteristic(BATTERY_LEVEL).setValue(new byte[]{(byte) level});
        notify(BATTERY_LEVEL, new byte[]{(byte) level});
    }

    public void setRssi(int value) {
        rssi = value;
        if (gatt != null) shadowOf(gatt).setRssi(value);
    }

    /** The tracker drops the link (goes out of range and comes back): it advertises again. */
    public void dropLink() {
        if (gatt != null) shadowOf(gatt).notifyDisconnection(address);
    }

    /** Frames written to FFE1, in order. */
    public List<byte[]> received() {
        return received;
    }

    public boolean isConnected() {
        return gatt != null;
    }

    public boolean isAlarming() {
        return alarming;
    }

    public boolean isInOtaMode() {
        return otaMode;
    }

    /** B5 mode byte, B6 flags, B7, B8, B9 values as the tracker holds them (index 0-4) */
    public int setting(int index) {
        return settings[index];
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    /** "05 B5 01 BB 33" */
    public static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(s.length() == 0 ? "" : " ").append(String.format("%02X", x & 0xFF));
        return s.toString();
    }

    private static UUID uuid16(int id) {
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", id));
    }
}
