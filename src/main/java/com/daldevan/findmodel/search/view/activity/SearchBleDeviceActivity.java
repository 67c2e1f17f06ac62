/*
 * Scans for Bluetooth LE devices for a fixed period, lists those whose names start with YF or JK,
 * and returns the one the user picks to the calling activity. initView requests permissions and
 * finds the views, addEvents wires listeners and the adapter, and a tap on the refresh view starts
 * a scan only when Bluetooth is on and no scan is running; a Handler stops it after scanTime
 * milliseconds. A pick goes through onSuccess, which checks the MAC locally unless the presenter
 * already approved it, saves the device with BleUtils.setSP, and finishes with RESULT_OK and the
 * device under the key "device".
 */
package com.daldevan.findmodel.search.view.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvavel.commonframework.common.base.BaseActivity;
import com.norvavel.commonframework.common.base.ToolBarModel;
import com.norvavel.commonframework.common.base.view.MyToast;
import com.norvavel.commonframework.common.permission.PermissionHelper;
import com.norvavel.commonframework.common.permission.PermissionInterface;
import com.norvavel.commonframework.common.permission.PermissionUtil;
import com.daldevan.findmodel.R;
import com.daldevan.findmodel.common.utils.MacAddressUtils;
import com.daldevan.findmodel.search.model.BleDeviceModel;
import com.daldevan.findmodel.search.presenter.SearchBleDevicePresenter;
import com.daldevan.findmodel.search.view.adapter.SearchBleAdapter;
import com.daldevan.findmodel.search.view.interfaces.ISearchBleDeviceView;
import com.daldevan.findmodel.search.view.utils.BleUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 搜索后返回数据
 */

public class SearchBleDeviceActivity extends BaseActivity<SearchBleDevicePresenter> implements ISearchBleDeviceView, PermissionInterface, AdapterView.OnItemClickListener {
    public static final int REQCODE_OPEN_BT = 2457;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Guards against overlapping scans: set in scanBleDevice, cleared only in stopScan, and
     * checked in onClick so refresh taps during a scan are ignored.
     */
    private boolean mScanning;//标记当前是否正在扫描

    private View vRefresh;//刷新容器
    private TextView tvRefresh;//刷新文字
    private ImageView ivRefresh;//刷新图片

    private RotateAnimation animation;//搜索图片旋转动画
    private SearchBleAdapter adapter;
    private ListView listView;//搜索到的蓝牙设备列表
    private PermissionHelper mPermissionHelper;
    /**
     * Set by requestPermissionsSuccess; addEvents reads it to decide whether to start the first
     * scan itself.
     */
    private boolean isBlePermission;

    @Override
    protected void setToolbarTitle(ToolBarModel toolBarModel) {
        super.setToolbarTitle(toolBarModel);
        toolBarModel.centerText = getString(R.string.title_search_equipment);
    }

    /**
     * Written by the scan callback for each device it builds, then replaced in onSuccess by the
     * item the user picked.
     */
    private BleDeviceModel ble;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_ble_device;
    }

    @Override
    protected void initView() {
        // Permissions are requested before the adapter lookup. The first scan starts in addEvents
        // when they are already granted, otherwise once the user grants them.
        checkPermissions();
        getBundles();
        bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // getAdapter returns null on hardware without Bluetooth, which is why onClick, onSuccess
        // and stopScan check for null before using it.
        bluetoothAdapter = bluetoothManager.getAdapter();//获取 BluetoothAdapter，用于查找新的蓝牙设备
        vRefresh = findViewById(R.id.layout_refresh);
        tvRefresh = findViewById(R.id.tv_refresh);
        ivRefresh = findViewById(R.id.iv_refresh);
        listView = findViewById(R.id.list);
    }

    private void getBundles() {
        getBundle();
    }

    @Override
    protected void addEvents() {
        vRefresh.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        // Pivots at half the image's width and height so the icon spins about its own centre, one
        // full turn per 2000 ms, repeated until clearAnimation.
        animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);//设置圆形旋转动画
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());///让动画匀速
        // The adapter must exist before the first scan, because scanBleDevice clears it and the
        // scan callback adds to it.
        adapter = new SearchBleAdapter(this);
        listView.setAdapter(adapter);
        //刷新
        if (isBlePermission) {
            // performClick goes through onClick, so the automatic first scan gets the same
            // Bluetooth check and mScanning guard as a manual tap.
            vRefresh.performClick();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == vRefresh && !mScanning) {
            if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {//蓝牙是否已打开
                // With Bluetooth off or absent, the system enable prompt is shown instead of a
                // scan.
                showBlePerDialog();
            } else {
                scanBleDevice();
            }
        }
    }

    /**
     * 请打开蓝牙
     */
    private void showBlePerDialog() {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(intent, REQCODE_OPEN_BT);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A plain list tap passes checkMac false, so onSuccess applies the local MAC check.
        onSuccess(position, false);
    }
    /**
     * 把选中的设备作为结果返回
     * @param position
     */
    @Override
    public void onSuccess(int position, boolean checkMac) {
        // If Bluetooth was turned off after the scan, the user is sent to the enable prompt
        // instead of getting a device back.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            ble = adapter.getItem(position);
            if (!TextUtils.isEmpty(ble.getBleName())) {
                // Example: a list tap whose address MacAddressUtils rejects shows the toast and
                // stays on this screen; the presenter path, with checkMac true, skips this check.
                if (!checkMac && !MacAddressUtils.getIsLegalMacAddress(SearchBleDeviceActivity.this, ble.getAddress())) {
                    MyToast.show(this, "非法设备，不可连接");
                    return;
                }
                BleUtils.setSP(SearchBleDeviceActivity.this, ble);//保存选中的设备
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The caller reads the chosen BleDeviceModel back as a Serializable extra under
                // the key "device".
                bundle.putSerializable("device", ble);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            showBlePerDialog();
        }
    }
    //======================== 刷新 View ========================
    private void initRefreshView() {
        tvRefresh.setText(R.string.refresh);
        // Stops the infinite rotation started in initSearchView; without it the icon would keep
        // spinning after the scan ends.
        ivRefresh.clearAnimation();
        ivRefresh.setImageResource(R.drawable.ic_refresh);
    }

    private void initSearchView() {
        tvRefresh.setText(R.string.refreshing);
        ivRefresh.setImageResource(R.drawable.device_loading);
        ivRefresh.startAnimation(animation);
    }
    //======================== BLE ========================
    private final Handler mHandler = new Handler();
    /**
     * stopScanTask is posted this long after each scan starts, so a refresh lists only devices
     * heard within 6 seconds.
     */
    private int scanTime = 6000;//BLE 扫描时间 (ms)
    private final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        /**
         * 扫描 BLE 设备。
         */
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            // onLeScan is not guaranteed to run on the main thread, so adding to the adapter that
            // backs the ListView is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String address = device.getAddress();
                    String bleName = device.getName();
                    Log.e("+++", address);
                    // The prefix test is case-insensitive: names such as "yf01" or "Jk-2" are
                    // listed, while unnamed devices and all other names are dropped.
                    if (!TextUtils.isEmpty(bleName) && (bleName.toUpperCase().startsWith("YF") || bleName.toUpperCase().startsWith("JK"))) {//只显示特定名称的设备
                        Map<String,String> map = new HashMap<>();
                        String upperName = bleName.toUpperCase();
                        // Only the display name is replaced for these models. setBleName below
                        // still stores the raw device.getName().
                        if (upperName.startsWith("YF-AQB") || upperName.startsWith("JK-AQB")){
                            // Example: "jk-aqb07" is listed under this fixed label, while "YF-100"
                            // keeps its own name.
                            bleName = "智能安全宝-JK-AQB";
                        }
                        map.put("name", "设备名称：" + bleName);
                        map.put("address", "设备地址：" + address);
                        ble = new BleDeviceModel();//BLE 模型
                        ble.setBleName(device.getName());
                        ble.setBleNameStr(bleName);
                        ble.setAddress(address);
                        // A device that keeps advertising reaches this line many times, each time
                        // as a new model, so whether it shows up more than once depends on
                        // addBleDevice.
                        adapter.addBleDevice(ble);
                    }
                }
            });
        }
    };

    /**
     * 扫描 ble 设备。
     */
    private boolean scanBleDevice() {
        if (!mScanning) {// Stops scanning after a pre-defined scan period.
            mScanning = true;
            initSearchView();
            // Old results are cleared so the list only shows devices seen during this scan.
            adapter.clearData();
            // The stop timer is posted before scanning begins; stopScan removes it, so an early
            // stop leaves no pending call behind.
            mHandler.postDelayed(stopScanTask, scanTime);
            // Reached only through onClick's else branch, after the adapter has been checked as
            // non-null and enabled.
            bluetoothAdapter.startLeScan(mLeScanCallback);
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends any running scan so that neither the callback nor the timer touches this activity's
        // views after it is destroyed.
        disconnect();
    }

    private void disconnect() {
        stopScan();
    }


    /**
     * 用于停止 BLE 操作的 Runnable
     */
    private final Runnable stopScanTask = new Runnable() {

        @Override
        public void run() {
            stopScan();
        }
    };

    /**
     * 停止 BLE 扫描。
     */
    public void stopScan() {
        // Has no effect when no scan is running, so a later call from the timer or from onDestroy
        // does nothing.
        if (mScanning) {
            mScanning = false;
            initRefreshView();
            mHandler.removeCallbacks(stopScanTask);
            if (bluetoothAdapter != null && mLeScanCallback != null) {
                bluetoothAdapter.stopLeScan(mLeScanCallback);
            }
        }
    }

    //======================== AndroidPermissions ========================
    @Override
    public String[] getPermissions() {
        return PermissionUtil.getBlePermissions();
    }

    @Override
    public int getPermissionsRequestCode() {
        // Request code for the permission dialog; onRequestPermissionsResult hands results to the
        // helper, which matches them against this value.
        return 4096;
    }

    @Override
    public void requestPermissionsSuccess() {
        isBlePermission = true;
        // Called from initView before the views exist when already granted; addEvents scans then.
        if (vRefresh != null) {
            vRefresh.performClick();
        }
    }

    @Override
    public void requestPermissionsFail() {
    }

    private void checkPermissions() {
        mPermissionHelper = new PermissionHelper(this, this);
        mPermissionHelper.requestPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results the helper handles make it return true and end here; any other request code goes
        // on to the base class.
        if (mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
