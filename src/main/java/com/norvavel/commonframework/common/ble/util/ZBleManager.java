/*
 * Wraps one inuker BluetoothClient in a process-wide singleton that scans for, connects to, reads
 * from, writes to and subscribes to BLE devices, and hands each library callback to one app-level
 * listener per kind. initBle must run first, because it creates the client, the found-device list
 * and the SDK listeners that the later calls register. Each operation stores its caller's listener
 * in a field that the matching callback reads only when it fires, so a newer call of the same kind
 * redirects the callbacks of an earlier pending one. Most operations return silently while the
 * client is null. destroy clears queued requests, unregisters the SDK listeners, nulls the stored
 * listeners and the device list, and cancels the pending connect timer.
 */
package com.norvavel.commonframework.common.ble.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.util.Log;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.Constants;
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
import com.norvavel.commonframework.common.ble.BleContast;
import com.norvavel.commonframework.common.ble.interfaces.IBleConnectStatusListener;
import com.norvavel.commonframework.common.ble.interfaces.IBleIndicateListener;
import com.norvavel.commonframework.common.ble.interfaces.IBleRSSIListener;
import com.norvavel.commonframework.common.ble.interfaces.IBleReadBatteryListener;
import com.norvavel.commonframework.common.ble.interfaces.IBleScanListener;
import com.norvavel.commonframework.common.ble.interfaces.IBleStateListener;
import com.norvavel.commonframework.common.ble.interfaces.IBleWriteListener;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class ZBleManager implements Serializable {
    /**
     * Changed only through setConnected; no callback in this class updates it, so callers must
     * keep it in step with the real link.
     */
    private boolean isConnected=false;
    /**
     * 搜索的蓝牙列表
     */
    private List<SearchResult> mList;
    /**
     * SDK获取蓝牙
     */
    private BluetoothClient mClient;
    /**
     * 连接状态监听
     */
    private BleConnectStatusListener mBleConnectStatusListener;
    /**
     * 蓝牙状态监听，绑定
     */
    private BluetoothBondListener mBluetoothBondListener;
    /**
     * 蓝牙状态监听，打开状态
     */
    private BluetoothStateListener mBluetoothStateListener;

    /**
     * 搜索回调
     */
    private SearchResponse mSearchResponse;
    /**
     * Holds the delayed-connect timer from connect so destroy can cancel a connection that has not
     * started yet; each connect overwrites it, so only the latest timer can be cancelled.
     */
    private Disposable mDisposable;


    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe without locking.
     */
    private static class Holder{
        private static final  ZBleManager INSTANCE = new ZBleManager();
    }

    public static ZBleManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * All fields start null, so nothing works until initBle has run.
     */
    private ZBleManager(){
    }

    /**
     * Skips the duplicate check that scan results get, and throws if mList is null, which is the
     * case before initBle or after destroy.
     */
    public void addDeviceFounded(SearchResult searchResult) {
        mList.add(searchResult);
    }

    /**
     * Calling it again replaces the client, the list and every SDK listener. The bond listener is
     * registered here, the state listener only in openBluetooth, and the connect-status listener
     * only per MAC in connect.
     */
    public void initBle(Context context){
        mList = new ArrayList<>();
        mClient = getBleManager(context);
        setSearchLisenter();
        mBleConnectStatusListener = new BleConnectStatusListener() {
            @Override
            public void onConnectStatusChanged(String mac, int status) {
                // 16：已连接，32：已断开
                if (status == Constants.STATUS_CONNECTED) {
                    //链接成功
                } else if (status == Constants.STATUS_DISCONNECTED) {
                    // Only disconnects reach the app listener; successful connects are reported by
                    // the response callback in connect instead.
                    if(mConnectListener!=null){
                        mConnectListener.onDisConnected(mac);
                    }
                }
            }
        };
        mBluetoothBondListener = new BluetoothBondListener() {
            @Override
            public void onBondStateChanged(String mac, int bondState) {

            }
        };
        mClient.registerBluetoothBondListener(mBluetoothBondListener);
        mBluetoothStateListener= new BluetoothStateListener() {
            @Override
            public void onBluetoothStateChanged(boolean isOpen) {
                if(mIBleStateListener!=null){
                    mIBleStateListener.onBleOpenOrClosed(isOpen);
                }
            }
        };
    }

    /**
     * Builds the single SearchResponse reused by every scan; its callbacks read mIBleScanListener
     * when they fire, so events go to the listener of the most recent scan call.
     */
    private void setSearchLisenter() {
        mSearchResponse = new SearchResponse() {
            @Override
            public void onSearchStarted() {
                if(mIBleScanListener!=null){
                    mIBleScanListener.onScanStarted();
                }
            }

            @Override
            public void onDeviceFounded(SearchResult device) {
                // After destroy mList is null, so late scan results are dropped entirely and the
                // listener is not told about them either.
                if(mList!=null){
                    Log.e("zdx","----"+device.getName() +"---mList---"+mList.size());
                    // Results equal to one already stored are not added again, but the listener
                    // still hears every report.
                    if (!mList.contains(device))
                        mList.add(device);
                    if(mIBleScanListener!=null){
                        mIBleScanListener.onDeviceFounded(device);
                    }
                }

            }

            @Override
            public void onSearchStopped() {
                if(mIBleScanListener!=null){
                    mIBleScanListener.onScanStop();
                }
            }

            @Override
            public void onSearchCanceled() {
                if(mIBleScanListener!=null){
                    mIBleScanListener.onScanCanceled();
                }
            }
        };
    }

    private BluetoothClient getBleManager(Context context) {
        return  new BluetoothClient(context);
    }

    /**
     * 开启蓝牙
     */
    public void openBluetooth(IBleStateListener bleStateListener) {
        if(mClient!=null){
            // The listener is stored before the open request and the state listener is registered
            // on each call, so the open or close outcome reaches the caller through
            // onBleOpenOrClosed.
            mIBleStateListener = bleStateListener;
            mClient.openBluetooth();
            mClient.registerBluetoothStateListener(mBluetoothStateListener);
        }
    }

    /**
     * 关闭蓝牙
     */
    public void closeBluetooth() {
        if(mClient!=null){
            mClient.closeBluetooth();
        }
    }
    /**
     * 是否已开启蓝牙
     */
    public boolean isBlueOpen() {
        // No null check here, so this throws NullPointerException if initBle has not run.
        return mClient.isBluetoothOpened();
    }
    /**
     * 是否支持蓝牙
     */
    public boolean isSupportBle(){
        // Asks the platform adapter directly, so this works before initBle.
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            return false;
        }
        return true;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    /**
     * 获取设备连接状态
     */
    public int getConnectStatus(String mac) {
        // Also unguarded; returns the library's status constant for this MAC.
        return mClient.getConnectStatus(mac);
    }

    /**
     * 断开连接
     */
    public void disConnectDevice(String mac){
        if(mClient!=null){
            mClient.disconnect(mac);

        }
    }

    /**
     * 重置清除连接或指令
     */
    public void destroy(String mac) {
        // Requests are cleared and listeners unregistered while the listener fields still hold the
        // registered objects, because unregistering needs those same instances; the fields are
        // nulled only afterwards. mBluetoothStateListener is not nulled, so openBluetooth can
        // register it again later.
        if(mClient!=null){
            mClient.stopSearch();
            // 1：读请求，2：写请求，4：通知请求
            mClient.clearRequest(mac, Constants.REQUEST_READ);
            mClient.clearRequest(mac, Constants.REQUEST_WRITE);
            mClient.clearRequest(mac, Constants.REQUEST_NOTIFY);
            mClient.refreshCache(mac);
            mClient.unregisterConnectStatusListener(mac, mBleConnectStatusListener);
            mClient.unregisterBluetoothBondListener(mBluetoothBondListener);
            mClient.unregisterBluetoothStateListener(mBluetoothStateListener);
        }
        // Runs even without a client, since unIndicate returns early on its own; it always targets
        // the fixed service and characteristic from BleContast.
        unIndicate(mac, BleContast.GATT_SERVICE_PRIMARY, BleContast.CHARACTERISTIC_READABLE);
        if(mBleConnectStatusListener!=null){
            mBleConnectStatusListener=null;
        }
        if(mBluetoothBondListener!=null){
            mBluetoothBondListener=null;
        }
        if(mIBleScanListener!=null){
            mIBleScanListener=null;
        }
        if(mConnectListener!=null){
            mConnectListener=null;
        }
        if(mIBleIndicateListener!=null){
            mIBleIndicateListener=null;
        }
        if(mIBleWriteListener!=null){
            mIBleWriteListener=null;
        }
        if(mIBleRSSIListener!=null){
            mIBleRSSIListener=null;
        }
        if(mIBleReadBatteryListener!=null){
            mIBleReadBatteryListener=null;
        }
        if(mSearchResponse!=null){
            mSearchResponse=null;
        }
        // From here on scan results are dropped and addDeviceFounded throws until initBle runs
        // again.
        mList=null;
        // Cancels a connect whose 500 ms timer has not yet fired; disposing a Disposable that is
        // already disposed does nothing.
        if(mDisposable!=null){
            mDisposable.dispose();
        }
    }


    /**
     * @param serviceUUID 配置服务Service的UUID
     * @param characterUUID 服务的特征值Characteristic的UUID
     */
    public void indicate(String mac,String serviceUUID, String characterUUID, IBleIndicateListener readDataListener) {
        // If UUID.fromString throws IllegalArgumentException on a malformed string, no request is
        // queued, but the listener stored just above stays in place.
        if(mClient==null){
            return;
        } else {
            mIBleIndicateListener = readDataListener;
        }
        mClient.notify(mac, UUID.fromString(serviceUUID), UUID.fromString(characterUUID), new BleNotifyResponse() {
            @Override
            public void onNotify(UUID service, UUID character, byte[] value) {
                if(mIBleIndicateListener!=null){
                    // Each notification's raw bytes are passed on undecoded.
                    mIBleIndicateListener.onCharacteristicChanged(value);
                }
            }

            @Override
            public void onResponse(int code) {
                if (code == Constants.REQUEST_SUCCESS) {
                    if(mIBleIndicateListener!=null){
                        mIBleIndicateListener.onIndicateSuccess();
                    }
                } else if (Constants.REQUEST_FAILED == code) {
                    if(mIBleIndicateListener!=null){
                        mIBleIndicateListener.onIndicateFailure(code);
                    }
                }
            }

        });
    }

    /**
     * 取消通知
     */
    public void unIndicate(String mac, String serviceUUID, String characterUUID){
        if(mClient==null){
            return;
        }

        // The result of the unsubscribe is ignored, so its failures go unnoticed.
        mClient.unnotify(mac, UUID.fromString(serviceUUID),
                UUID.fromString(characterUUID), new BleUnnotifyResponse() {
                    @Override
                    public void onResponse(int code) {

                    }
                });
    }


    /**
     * 写
     * @param char_id 服务的特征值Characteristic的UUID
     * @param server_id 配置服务Service的UUID
     * @param mac 控制板设备mac地址
     */

    public void write( String mac, final String server_id, final String char_id,  byte[] order,IBleWriteListener writeListener) {
        // Write with response. The result arrives later through the listener, which a second write
        // replaces before the first one answers.
        if (mClient == null) {
            return;
        } else {
            mIBleWriteListener = writeListener;
        }
        mClient.write(mac, UUID.fromString(server_id), UUID.fromString(char_id) , order, new BleWriteResponse() {

            @Override
            public void onResponse(int code) {
                if (code == Constants.REQUEST_SUCCESS) {
                    if(mIBleWriteListener!=null){
                        mIBleWriteListener.onWriteSuccess();
                    }
                } else {
                    // On REQUEST_OVERFLOW all queued writes for this device are dropped, and the
                    // listener is not told of the failure.
                    if (code == Constants.REQUEST_OVERFLOW) {// -8 时清除该设备的写请求
                        mClient.clearRequest(mac, Constants.REQUEST_WRITE);
                        return;
                    }
                    if(mIBleWriteListener!=null){
                        mIBleWriteListener.onWriteFailure(code);
                    }
                }
            }
        });

        try {
            // Blocks the calling thread for 80 ms after queuing each write, spacing out
            // consecutive writes; for example, ten writes in a loop take at least 800 ms. Called
            // on the main thread, this freezes the UI for that time.
            Thread.sleep(80);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the callback like write, but uses write-without-response and does not pause
     * afterward.
     */
    public void writeNoRsp(String mac, final String server_id, final String char_id,  byte[] order,IBleWriteListener writeListener){
        if (mClient == null) {
            return;
        } else {
            mIBleWriteListener = writeListener;
        }
        mClient.writeNoRsp(mac, UUID.fromString(server_id), UUID.fromString(char_id),
                order, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {
                        if (code == Constants.REQUEST_SUCCESS) {
                            if (mIBleWriteListener != null) {
                                mIBleWriteListener.onWriteSuccess();
                            }
                        } else {
                            if (code == Constants.REQUEST_OVERFLOW) {// -8 时清除该设备的写请求
                                mClient.clearRequest(mac, Constants.REQUEST_WRITE);
                                return;
                            }
                            if (mIBleWriteListener != null) {
                                mIBleWriteListener.onWriteFailure(code);
                            }
                        }
                    }
                });
    }

    /**
     * Failures are silent: the listener hears only successful reads, with the RSSI value in dBm.
     */
    public void readRssi(String mac,IBleRSSIListener rssiListener) {
        if(mClient==null){
            return;
        } else {
            mIBleRSSIListener = rssiListener;
        }

        mClient.readRssi(mac, new BleReadRssiResponse(){

            @Override
            public void onResponse(int code, Integer data) {
                if (code == Constants.REQUEST_SUCCESS) {
                    if(mIBleRSSIListener!=null){
                        mIBleRSSIListener.onRSSIRead(data);
                    }
                }

            }

        });
    }

    /**
     * 读取电池电量
     */
    public void readBattery(String mac, final String service_id,final String char_id,IBleReadBatteryListener bleReadBatteryListener) {
        // One-shot read whose raw bytes go to the listener undecoded; failures are not reported.
        // It shares mIBleReadBatteryListener with notifyBattery, so calling it redirects battery
        // notifications too.
        if (mClient == null) {
            return;
        } else {
            mIBleReadBatteryListener = bleReadBatteryListener;
        }
        mClient.read(mac,UUID.fromString(service_id), UUID.fromString(char_id), new BleReadResponse() {

            @Override
            public void onResponse(int code, byte[] data) {
                if (code == Constants.REQUEST_SUCCESS) {
                    if(mIBleReadBatteryListener!=null){
                        mIBleReadBatteryListener.onBleReadBattery(data);
                    }
                }
            }
        });
    }


    /**
     * Subscribes to the characteristic and passes every notification's raw bytes to the battery
     * listener; the subscription result code is ignored.
     */
    public void notifyBattery(String mac,String serviceUUID, String characterUUID, IBleReadBatteryListener readDataListener) {
        if(mClient==null){
            return;
        } else {
            mIBleReadBatteryListener = readDataListener;
        }
        mClient.notify(mac, UUID.fromString(serviceUUID), UUID.fromString(characterUUID), new BleNotifyResponse() {
            @Override
            public void onNotify(UUID service, UUID character, byte[] value) {
                if(mIBleReadBatteryListener!=null){
                    mIBleReadBatteryListener.onBleReadBattery(value);
                }
            }

            @Override
            public void onResponse(int code) {

            }
        });
    }


    /**
     * @param char_id 服务的特征值Characteristic的UUID
     * @param server_id 配置服务Service的UUID
     * @param mac 控制板设备mac地址
     */
    public void read(String mac, final String server_id, final String char_id) {
        // Starts a read whose returned data and code are discarded.
        if (mClient == null) {
            return;
        }
        mClient.read(mac, UUID.fromString(server_id), UUID.fromString(char_id), new BleReadResponse() {

            @Override
            public void onResponse(int code, byte[] data) {
            }
        });
    }

    /**
     * Set by connect and read both by its response callback and by the disconnect branch of
     * mBleConnectStatusListener.
     */
    private IBleConnectStatusListener mConnectListener;

    /**
     * The library connect runs 500 ms later on the main thread, with up to 3 retries and a 5000 ms
     * timeout for both connecting and service discovery. Two calls within 500 ms schedule two
     * connects, and mDisposable tracks only the second.
     */
    public void connect(final String mac, final IBleConnectStatusListener connectStatusListener) {
        if (mClient == null)
            return;
        mConnectListener = connectStatusListener;
        mDisposable = Flowable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {

                BleConnectOptions options = new BleConnectOptions.Builder()
                        .setConnectRetry(3)
                        .setConnectTimeout(5000)
                        .setServiceDiscoverRetry(3)
                        .setServiceDiscoverTimeout(5000)
                        .build();
                // Fires when the timer elapses, not when connect is called.
                if(mConnectListener!=null){
                    mConnectListener.onStartConnect();
                }
                mClient.connect(mac, options, new BleConnectResponse() {
                    @Override
                    public void onResponse(int code, BleGattProfile data) {
                        if (code == Constants.REQUEST_SUCCESS) {
                            if(mConnectListener!=null){
                                mConnectListener.onConnectSuccess(code, data, mac);
                            }
                        } else if (code == Constants.REQUEST_FAILED) {
                            if(mConnectListener!=null){
                                mConnectListener.onConnectFail();
                            }
                        }
                    }
                });
            }
        });

        // Registered at once, before the delayed connect begins, so the listener sees this MAC's
        // first status change; each call registers it again.
        mClient.registerConnectStatusListener(mac, mBleConnectStatusListener);
    }

    /**
     * Passing 0 selects the default mixed LE and classic scan.
     */
    public void scan(IBleScanListener scanListener) {
        scan(0,scanListener);
    }

    public void cancelScan(){
        if(mClient!=null){
            mClient.stopSearch();
        }
    }

    private IBleScanListener mIBleScanListener;
    private IBleIndicateListener mIBleIndicateListener;
    private IBleWriteListener mIBleWriteListener;
    private IBleRSSIListener mIBleRSSIListener;
    private IBleReadBatteryListener mIBleReadBatteryListener;
    private IBleStateListener mIBleStateListener;

    /**
     * A time of 0 runs three LE passes of 3000 ms, then a classic pass of 5000 ms, then an LE pass
     * of 2000 ms, about 16 s in total. Any other value, negative included, runs one LE pass of
     * that many milliseconds.
     */
    public void scan(int time,IBleScanListener scanListener) {
        if (mClient == null){
            return;
        } else {
            mIBleScanListener = scanListener;
        }
        SearchRequest request;
        if(time==0){
            request = new SearchRequest.Builder()
                    .searchBluetoothLeDevice(3000, 3).searchBluetoothClassicDevice(5000).searchBluetoothLeDevice(2000).build();
        }else{
            request = new SearchRequest.Builder().searchBluetoothLeDevice(time, 1).build();
        }
        // After destroy, mSearchResponse is null, so no scan starts even though the new listener
        // has already been stored.
        if (mSearchResponse != null) {
            mClient.search(request, mSearchResponse);
        }
    }



}
