// Stands in for BluetoothKit's BluetoothClient: LE / classic search, GATT connections that run one
// request at a time per device, and Bluetooth on/off and bond listeners, done on android.bluetooth.
// Responses and listeners are called on the main thread.
package com.inuker.bluetooth.library;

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
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleReadResponse;
import com.inuker.bluetooth.library.connect.response.BleReadRssiResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.receiver.listener.BluetoothBondListener;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BluetoothClient {

    /** Client Characteristic Configuration 描述符 */
    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** 连接、读 RSSI 的请求类型（不在 clearRequest 的 1/2/4 之内） */
    private static final int CONNECT = 0, RSSI = 8;
    /** 连接状态：未连接、连接中、已连上未就绪（服务未发现）、就绪 */
    private static final int IDLE = 0, CONNECTING = 1, LINKED = 2, READY = 3;
    /** 每个设备最多排队的请求数，超出回 REQUEST_OVERFLOW */
    private static final int MAX_QUEUE = 100;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
    private final Map<String, Conn> mConns = new HashMap<>();
    private final List<BluetoothStateListener> mStateListeners = new ArrayList<>();
    private final List<BluetoothBondListener> mBondListeners = new ArrayList<>();
    private boolean mReceiverOn;

    private SearchResponse mSearchResponse;
    private List<SearchRequest.Task> mTasks;
    private int mTaskIndex;
    private BluetoothLeScanner mScanner;
    private boolean mClassic;
    private final Runnable mNextTask = this::nextTask;

    public BluetoothClient(Context context) {
        BluetoothContext.set(context);
    }

    public boolean openBluetooth() {
        return mAdapter.enable();
    }

    public boolean closeBluetooth() {
        return mAdapter.disable();
    }

    public boolean isBluetoothOpened() {
        return mAdapter != null && mAdapter.isEnabled();
    }

    /** @return BluetoothProfile.STATE_DISCONNECTED / STATE_CONNECTING / STATE_CONNECTED */
    public int getConnectStatus(String mac) {
        Conn c = mConns.get(mac);
        int state = c == null ? IDLE : c.state;
        return state == IDLE ? BluetoothProfile.STATE_DISCONNECTED
                : state == CONNECTING ? BluetoothProfile.STATE_CONNECTING : BluetoothProfile.STATE_CONNECTED;
    }

    public void registerBluetoothStateListener(final BluetoothStateListener listener) {
        run(() -> {
            if (!mStateListeners.contains(listener)) mStateListeners.add(listener);
            updateReceiver();
        });
    }

    public void unregisterBluetoothStateListener(final BluetoothStateListener listener) {
        run(() -> {
            mStateListeners.remove(listener);
            updateReceiver();
        });
    }

    public void registerBluetoothBondListener(final BluetoothBondListener listener) {
        run(() -> {
            if (!mBondListeners.contains(listener)) mBondListeners.add(listener);
            updateReceiver();
        });
    }

    public void unregisterBluetoothBondListener(final BluetoothBondListener listener) {
        run(() -> {
            mBondListeners.remove(listener);
            updateReceiver();
        });
    }

    public void registerConnectStatusListener(final String mac, final BleConnectStatusListener listener) {
        run(() -> {
            List<BleConnectStatusListener> listeners = conn(mac).listeners;
            if (!listeners.contains(listener)) listeners.add(listener);
        });
    }

    public void unregisterConnectStatusListener(final String mac, final BleConnectStatusListener listener) {
        run(() -> conn(mac).listeners.remove(listener));
    }

    // ======================== 搜索 ========================

    /** 按 request 的计划依次扫描，已有的搜索先取消 */
    public void search(final SearchRequest request, final SearchResponse response) {
        run(() -> {
            cancelSearch();
            mSearchResponse = response;
            mTasks = request.getTasks();
            mTaskIndex = -1;
            response.onSearchStarted();
            if (mSearchResponse == response) nextTask();
        });
    }

    public void stopSearch() {
        run(this::cancelSearch);
    }

    private void cancelSearch() {
        SearchResponse response = mSearchResponse;
        if (response == null) return;
        endTask();
        mSearchResponse = null;
        response.onSearchCanceled();
    }

    /** 结束当前一轮扫描，开始下一轮；全部完成后回调 onSearchStopped。蓝牙关闭时只等待该轮时长 */
    private void nextTask() {
        endTask();
        if (++mTaskIndex >= mTasks.size()) {
            SearchResponse response = mSearchResponse;
            mSearchResponse = null;
            response.onSearchStopped();
            return;
        }
        SearchRequest.Task task = mTasks.get(mTaskIndex);
        if (task.classic) {
            mClassic = true;
            updateReceiver();
            mAdapter.startDiscovery();
        } else if ((mScanner = mAdapter.getBluetoothLeScanner()) != null) {
            mScanner.startScan(mScanCallback);
        }
        mHandler.postDelayed(mNextTask, task.duration);
    }

    private void endTask() {
        mHandler.removeCallbacks(mNextTask);
        if (mScanner != null) {
            // 蓝牙已关闭时 stopScan 会抛异常，扫描也已随之停止
            if (mAdapter.isEnabled()) mScanner.stopScan(mScanCallback);
            mScanner = null;
        }
        if (mClassic) {
            mClassic = false;
            mAdapter.cancelDiscovery();
            updateReceiver();
        }
    }

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (mSearchResponse != null) {
                ScanRecord record = result.getScanRecord();
                // Only the device and its advertised name go into the result, so no RSSI or raw
                // scan record reaches SearchResult, which in BluetoothKit carries both.
                mSearchResponse.onDeviceFounded(new SearchResult(result.getDevice(), record != null ? record.getDeviceName() : null));
            }
        }
    };

    /** 蓝牙开关、绑定状态，以及经典蓝牙扫描结果 */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                    for (BluetoothStateListener l : new ArrayList<>(mStateListeners)) {
                        l.onBluetoothStateChanged(state == BluetoothAdapter.STATE_ON);
                    }
                }
                return;
            }
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                for (BluetoothBondListener l : new ArrayList<>(mBondListeners)) {
                    l.onBondStateChanged(device.getAddress(), bondState);
                }
            } else if (mClassic && mSearchResponse != null) {
                mSearchResponse.onDeviceFounded(new SearchResult(device, intent.getStringExtra(BluetoothDevice.EXTRA_NAME)));
            }
        }
    };

    /** 有监听者或正在经典扫描时才注册广播 */
    private void updateReceiver() {
        boolean need = !mStateListeners.isEmpty() || !mBondListeners.isEmpty() || mClassic;
        if (need == mReceiverOn) return;
        mReceiverOn = need;
        if (need) {
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            filter.addAction(BluetoothDevice.ACTION_FOUND);
            BluetoothContext.get().registerReceiver(mReceiver, filter);
        } else {
            BluetoothContext.get().unregisterReceiver(mReceiver);
        }
    }

    // ======================== 连接与读写 ========================

    public void connect(String mac, final BleConnectOptions options, final BleConnectResponse response) {
        enqueue(mac, new Req(CONNECT, null, null) {
            @Override
            boolean start(Conn c, BluetoothGattCharacteristic ch) {
                c.connect(options);
                return true;
            }

            @Override
            void done(int code, Object data) {
                response.onResponse(code, (BleGattProfile) data);
            }
        });
    }

    /** 断开连接，进行中的请求回 REQUEST_FAILED */
    public void disconnect(final String mac) {
        run(() -> conn(mac).close());
    }

    public void read(String mac, UUID service, UUID character, final BleReadResponse response) {
        enqueue(mac, new Req(Constants.REQUEST_READ, service, character) {
            @Override
            boolean start(Conn c, BluetoothGattCharacteristic ch) {
                return c.gatt.readCharacteristic(ch);
            }

            @Override
            void done(int code, Object data) {
                response.onResponse(code, (byte[]) data);
            }
        });
    }

    public void write(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        write(mac, service, character, value, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, response);
    }

    public void writeNoRsp(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        write(mac, service, character, value, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE, response);
    }

    private void write(String mac, UUID service, UUID character, final byte[] value, final int writeType,
                       final BleWriteResponse response) {
        enqueue(mac, new Req(Constants.REQUEST_WRITE, service, character) {
            @Override
            boolean start(Conn c, BluetoothGattCharacteristic ch) {
                ch.setWriteType(writeType);
                ch.setValue(value);
                return c.gatt.writeCharacteristic(ch);
            }

            @Override
            void done(int code, Object data) {
                response.onResponse(code);
            }
        });
    }

    /** 打开通知，之后该特征值的每次通知都回调 onNotify，直到 unnotify 或断开 */
    public void notify(String mac, final UUID service, final UUID character, final BleNotifyResponse response) {
        enqueue(mac, new Req(Constants.REQUEST_NOTIFY, service, character) {
            @Override
            boolean start(Conn c, BluetoothGattCharacteristic ch) {
                c.notifies.put(key(service, character), response);
                return c.setNotify(ch, true);
            }

            @Override
            void done(int code, Object data) {
                response.onResponse(code);
            }
        });
    }

    public void unnotify(String mac, final UUID service, final UUID character, final BleUnnotifyResponse response) {
        enqueue(mac, new Req(Constants.REQUEST_NOTIFY, service, character) {
            @Override
            boolean start(Conn c, BluetoothGattCharacteristic ch) {
                c.notifies.remove(key(service, character));
                return c.setNotify(ch, false);
            }

            @Override
            void done(int code, Object data) {
                response.onResponse(code);
            }
        });
    }

    public void readRssi(String mac, final BleReadRssiResponse response) {
        enqueue(mac, new Req(RSSI, null, null) {
            @Override
            boolean start(Conn c, BluetoothGattCharacteristic ch) {
                return c.gatt.readRemoteRssi();
            }

            @Override
            void done(int code, Object data) {
                response.onResponse(code, (Integer) data);
            }
        });
    }

    /** 移除该设备排队中（未开始）的请求，type 为 Constants.REQUEST_READ / WRITE / NOTIFY 的组合，不回调 */
    public void clearRequest(final String mac, final int type) {
        run(() -> {
            for (Iterator<Req> it = conn(mac).queue.iterator(); it.hasNext(); ) {
                if ((it.next().type & type) != 0) it.remove();
            }
        });
    }

    /** 丢弃已发现的服务，连接仍在时下次 connect 重新发现服务 */
    public void refreshCache(final String mac) {
        // Only this stub's own READY state and profile are reset, and Android's GATT cache is left
        // alone; BluetoothKit's refreshCache also calls BluetoothGatt's hidden refresh method to
        // clear that cache.
        run(() -> {
            Conn c = conn(mac);
            if (c.state == READY) {
                c.state = LINKED;
                c.profile = null;
            }
        });
    }

    private void enqueue(final String mac, final Req req) {
        run(() -> {
            Conn c = conn(mac);
            if (c.queue.size() >= MAX_QUEUE) {
                req.done(Constants.REQUEST_OVERFLOW, null);
                return;
            }
            c.queue.add(req);
            c.next();
        });
    }

    private Conn conn(String mac) {
        Conn c = mConns.get(mac);
        if (c == null) {
            c = new Conn(mac);
            mConns.put(mac, c);
        }
        return c;
    }

    /** 在主线程执行 */
    private void run(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mHandler.post(r);
        }
    }

    private static String key(UUID service, UUID character) {
        return service + "/" + character;
    }

    /** 一个排队的请求 */
    private abstract static class Req {
        final int type;
        final UUID service, character;

        Req(int type, UUID service, UUID character) {
            this.type = type;
            this.service = service;
            this.character = character;
        }

        /** 发出请求，ch 为 service/character 对应的特征值；返回 false 表示未能发出 */
        abstract boolean start(Conn c, BluetoothGattCharacteristic ch);

        abstract void done(int code, Object data);
    }

    /** 一个设备的 GATT 连接与请求队列，状态只在主线程改变 */
    private class Conn extends BluetoothGattCallback {
        final String mac;
        final List<BleConnectStatusListener> listeners = new ArrayList<>();
        final Map<String, BleNotifyResponse> notifies = new HashMap<>();
        final ArrayDeque<Req> queue = new ArrayDeque<>();
        final Runnable timeout = this::retry;
        BluetoothGatt gatt;
        BleGattProfile profile;
        BleConnectOptions options;
        Req current;
        int state, connectTries, discoverTries;
        /** 已通知过 STATUS_CONNECTED，断开时才通知 STATUS_DISCONNECTED */
        boolean reported;

        Conn(String mac) {
            this.mac = mac;
        }

        /** 空闲时开始下一个请求；未连接时读写请求直接失败 */
        void next() {
            if (current != null || queue.isEmpty()) return;
            current = queue.poll();
            BluetoothGattCharacteristic ch = null;
            if (current.service != null && state >= LINKED) {
                BluetoothGattService s = gatt.getService(current.service);
                ch = s == null ? null : s.getCharacteristic(current.character);
            }
            boolean ready = current.type == CONNECT || (state >= LINKED && (current.service == null || ch != null));
            if (!ready || !current.start(this, ch)) finish(Constants.REQUEST_FAILED, null);
        }

        void finish(int code, Object data) {
            Req r = current;
            current = null;
            mHandler.removeCallbacks(timeout);
            r.done(code, data);
            next();
        }

        /** GATT 操作完成，结束同类型的当前请求 */
        void answer(int type, int status, Object data) {
            if (current == null || current.type != type) return;
            boolean ok = status == BluetoothGatt.GATT_SUCCESS;
            finish(ok ? Constants.REQUEST_SUCCESS : Constants.REQUEST_FAILED, ok ? data : null);
        }

        void connect(BleConnectOptions o) {
            options = o;
            connectTries = 0;
            discoverTries = 0;
            if (state == READY) {
                finish(Constants.REQUEST_SUCCESS, profile);
            } else if (state == LINKED) {
                discover();
            } else {
                open();
            }
        }

        void open() {
            connectTries++;
            state = CONNECTING;
            gatt = mAdapter.getRemoteDevice(mac).connectGatt(BluetoothContext.get(), false, this, BluetoothDevice.TRANSPORT_LE);
            mHandler.postDelayed(timeout, options.getConnectTimeout());
        }

        void discover() {
            discoverTries++;
            mHandler.postDelayed(timeout, options.getServiceDiscoverTimeout());
            gatt.discoverServices();
        }

        /** 连接或发现服务超时/失败：按 options 的次数重试，用完则失败 */
        void retry() {
            mHandler.removeCallbacks(timeout);
            if (state == CONNECTING) {
                lost();
            } else if (discoverTries <= options.getServiceDiscoverRetry()) {
                discover();
            } else {
                close();
            }
        }

        /** 连接断开：连接请求还有重试次数就重连，否则断开并让当前请求失败 */
        void lost() {
            if (current != null && current.type == CONNECT && connectTries <= options.getConnectRetry()) {
                drop();
                open();
            } else {
                close();
            }
        }

        void close() {
            drop();
            if (current != null) finish(Constants.REQUEST_FAILED, null);
        }

        void drop() {
            mHandler.removeCallbacks(timeout);
            state = IDLE;
            profile = null;
            notifies.clear();
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
                gatt = null;
            }
            if (reported) {
                reported = false;
                notifyStatus(Constants.STATUS_DISCONNECTED);
            }
        }

        /** 状态变化随后投递（如 BluetoothKit 经广播送达），只通知届时仍注册的监听者 */
        void notifyStatus(final int status) {
            mHandler.post(() -> {
                for (BleConnectStatusListener l : new ArrayList<>(listeners)) {
                    l.onConnectStatusChanged(mac, status);
                }
            });
        }

        /** 打开/关闭通知：设置本地通知并写 CCC 描述符，结果在 onDescriptorWrite */
        boolean setNotify(BluetoothGattCharacteristic ch, boolean enable) {
            if (!gatt.setCharacteristicNotification(ch, enable)) return false;
            BluetoothGattDescriptor d = ch.getDescriptor(CCC);
            if (d == null) return false;
            // This stub writes the indication value when the characteristic lacks the notify
            // property, unlike BluetoothKit, whose notify always writes the notification value and
            // which has a separate indicate call.
            d.setValue(!enable ? BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                    : (ch.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                    ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
            return gatt.writeDescriptor(d);
        }

        /** GATT 回调在 binder 线程，转到主线程，且只处理当前 gatt 的 */
        private void post(final BluetoothGatt g, final Runnable r) {
            mHandler.post(() -> {
                if (g == gatt) r.run();
            });
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, final int status, final int newState) {
            post(g, () -> {
                if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                    if (state == CONNECTING) {
                        mHandler.removeCallbacks(timeout);
                        state = LINKED;
                        discover();
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    lost();
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            post(g, () -> {
                if (state != LINKED || current == null || current.type != CONNECT) return;
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    retry();
                    return;
                }
                state = READY;
                // The profile is built with no arguments, so the services just discovered are
                // never handed to it; BluetoothKit fills its BleGattProfile from the gatt's
                // services.
                profile = new BleGattProfile();
                if (!reported) {
                    reported = true;
                    notifyStatus(Constants.STATUS_CONNECTED);
                }
                finish(Constants.REQUEST_SUCCESS, profile);
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic ch, final int status) {
            final byte[] value = ch.getValue();
            post(g, () -> answer(Constants.REQUEST_READ, status, value));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, final int status) {
            post(g, () -> answer(Constants.REQUEST_WRITE, status, null));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, final int status) {
            post(g, () -> answer(Constants.REQUEST_NOTIFY, status, null));
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, final int rssi, final int status) {
            post(g, () -> answer(RSSI, status, rssi));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, final BluetoothGattCharacteristic ch) {
            final byte[] value = ch.getValue();
            post(g, () -> {
                UUID service = ch.getService().getUuid();
                BleNotifyResponse r = notifies.get(key(service, ch.getUuid()));
                if (r != null) r.onNotify(service, ch.getUuid(), value);
            });
        }
    }
}
