/*
 * Drives a firmware-over-the-air update for one Bluetooth LE device taken from the screen's
 * bundle. onAttach reads the device model, reports it to the view and builds the DFU initiator,
 * and onStartOTA later attaches the firmware zip and starts DfuService. For a retry after failure,
 * initScan and bleIsConnected scan for the device advertising in OTA mode at the same address and
 * connect to it. They report the result through OTAEventBus code 1 (connected) or 2 (failed) for
 * the screen to act on. Pause, resume and abort reach the running service only through
 * LocalBroadcastUtils, and the dialogs here decide which of them is sent.
 */
package com.daldevan.findmodel.dfu.presenter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchResult;
import com.norvavel.commonframework.common.base.BasePresenter;
import com.norvavel.commonframework.common.base.utils.EventBusUtils;
import com.norvavel.commonframework.common.base.utils.JumpUtil;
import com.norvavel.commonframework.common.base.view.BaseDialog;
import com.norvavel.commonframework.common.ble.interfaces.IBleConnectStatusListener;
import com.norvavel.commonframework.common.ble.interfaces.IBleScanListener;
import com.norvavel.commonframework.common.ble.util.ZBleManager;
import com.daldevan.findmodel.common.utils.AppConstants;
import com.daldevan.findmodel.common.utils.DialogUtils;
import com.daldevan.findmodel.dfu.interfaces.IUpdateZipView;
import com.daldevan.findmodel.dfu.service.DfuService;
import com.daldevan.findmodel.dfu.service.LocalBroadcastUtils;
import com.daldevan.findmodel.dfu.utils.DFUUtils;
import com.daldevan.findmodel.main.view.ui.activity.MainActivity;
import com.daldevan.findmodel.main.view.utils.ConnectionEventBus;
import com.daldevan.findmodel.main.view.utils.OTAEventBus;
import com.daldevan.findmodel.search.model.BleDeviceModel;

import java.io.FileInputStream;
import java.io.IOException;

import no.nordicsemi.android.dfu.DfuServiceInitiator;

public class UpdateZipPresenter extends BasePresenter<IUpdateZipView> {
    /**
     * Created in initScan and set to null by disConnectDevice, so after a disconnect initScan must
     * run again before bleIsConnected can use it.
     */
    private ZBleManager mBleManager;
    private DfuServiceInitiator starter = null;
    /**
     * isScanning stops a second scan from starting while one runs, and isConnect stops repeated
     * scan hits from opening more than one connection.
     */
    private boolean isScanning, isConnect;
    private BleDeviceModel model;

    @Override
    public void onAttach() {
        // The bundle must carry the device under the key "model", because initOTA reads its
        // address and name straight away.
        model = (BleDeviceModel) getBundle().getSerializable("model");
        view.callBack(model);
        initOTA();
    }

    private void initOTA() {
        // Built once per attach for the device address, while the firmware file is attached only
        // at start time in onStartOTA. Packet receipt notifications are switched off, so the value
        // 12 only matters if they are turned back on.
        starter = new DfuServiceInitiator(model.getAddress())
                .setDeviceName(model.getBleName())
                .setKeepBond(false)
                .setForceDfu(false)//DFU是否强制启动
                .setPrepareDataObjectDelay(400L)
                .setPacketsReceiptNotificationsEnabled(false)
                .setPacketsReceiptNotificationsValue(12)
                .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true);
    }

    /**
     * The parameter shadows the isConnect field, so only the argument decides whether scanning
     * starts, and the field is neither read nor changed here.
     */
    public void initScan(boolean isConnect) {
        try {
            // Blocks the calling thread for half a second before the manager is set up.
            Thread.sleep(500);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mBleManager = ZBleManager.getInstance();
        // Fetched and initialised on every call, which restores mBleManager after disConnectDevice
        // cleared it.
        mBleManager.initBle(getContext());
        if (isConnect) {
            bleIsConnected();
        }
    }

    public void bleIsConnected() {
        // Does nothing when Bluetooth is off or no model was loaded, so no loading indicator
        // appears in those cases.
        if (!mBleManager.isBlueOpen()) return;
        if (model == null) return;
        showLoading();
        bleScan();
    }

    private void bleScan() {
        if (isScanning) return;
        mBleManager.scan(new IBleScanListener() {
            @Override
            public void onScanStarted() {
                Log.e("TAG-onScanStarted", "---开始搜索蓝牙-------");
                isScanning = true;
            }

            @Override
            public void onScanCanceled() {
                Log.e("TAG-onScanCanceled", "---取消搜索蓝牙-------");
                isScanning = false;
            }

            @Override
            public void onScanStop() {
                Log.e("TAG-onScanStop", "---停止搜索蓝牙-------");
                // Restarting on every stop keeps the search running until a match is found, and
                // onStartConnect calls cancelScan to end it.
                isScanning = false;
                bleScan();
            }

            @Override
            public void onDeviceFounded(SearchResult bleDevice) {
                if (bleDevice == null) return;
                // Accepts only a device whose advertised name contains "OTA mode" and whose
                // address equals the stored model's address.
                if (bleDevice.getName().contains("OTA mode") && model != null && TextUtils.equals(model.getAddress(), bleDevice.getAddress())) {
                    connect(model);
                }
            }
        });
    }

    private void connect(BleDeviceModel bleProductDevice) {
        // The flag is set before connecting rather than on success, so scan hits that arrive
        // during the attempt do not open a second connection.
        if (isConnect) return;
        isConnect = true;
        mBleManager.connect(bleProductDevice.getAddress(), new IBleConnectStatusListener() {
            @Override
            public void onStartConnect() {
                isConnect = true;
                mBleManager.cancelScan();
                Log.e("TAG", "开始连接蓝牙");
            }

            @Override
            public void onConnectFail() {
                Log.e("TAG", "连接蓝牙失败 " + bleProductDevice.getAddress());
                // Cleared so a later scan hit may retry, and code 2 tells the screen to reset its
                // button.
                isConnect = false;
                EventBusUtils.sendEvent(new OTAEventBus(2));
                dismissLoading();
            }

            @Override
            public void onConnectSuccess(int code, BleGattProfile profile, String mac) {
                Log.e("TAG", "连接蓝牙成功 " + bleProductDevice.getAddress() + " ~MAC~ " + mac);
                // Code 1 makes the screen start the DFU after a delay, and isConnect stays true.
                EventBusUtils.sendEvent(new OTAEventBus(1));
            }

            @Override
            public void onDisConnected(String mac) {
                Log.e("TAG", "蓝牙已断开 " + bleProductDevice.getAddress() + " ~MAC~ " + mac);
            }
        });
    }

    /**
     * 断开连接
     */
    public void disConnectDevice() {
        // Without an address there is nothing to release, and the flags are left unchanged.
        if (model == null || TextUtils.isEmpty(model.getAddress())) {
            return;
        }
        // Disconnects and then destroys the connection for this address.
        ZBleManager.getInstance().disConnectDevice(model.getAddress());
        ZBleManager.getInstance().destroy(model.getAddress());
        mBleManager = null;
        isConnect = false;
    }

    public void onStartOTA() {
        // Needs the starter built in onAttach; the zip path is worked out again on each start.
        starter.setZip(getOTAPath());
        starter.start(getContext(), DfuService.class);
    }

    public void onCancelUpload() {
        // Pauses the transfer first, so it stays on hold while the confirmation dialog is open.
        LocalBroadcastUtils.getLocalBroadcast(getContext(), LocalBroadcastUtils.TYPE_PAUSE);
        showCancelOTADialog();
    }

    public boolean isDfuServiceRunning() {
        return DFUUtils.isDfuServiceRunning(getContext());
    }

    private String getOTAPath() {
        // The directory constant and the file name are joined as they are, with no separator added
        // here.
        return DFUUtils.PATH + getOTAFileName();
    }

    public String getOTAFileName() {
        return DFUUtils.getOTAFileName();
    }

    public int getZipLength() throws IOException {
        // Takes available() on a freshly opened stream as the byte count, and throws IOException
        // if the file cannot be opened.
        FileInputStream is = new FileInputStream(getOTAPath());
        int length = is.available();
        is.close();
        Log.e("TAG", "is: " + is + "   length： " + length);
        return length;
    }

    public void showSuccessDialog() {
        DialogUtils.showOneBtnDialog(getContext(), "", "升级已完成！！！", new String[]{"确定"}, new BaseDialog.OnClickListener[]{
                new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirming sends code 101 on ConnectionEventBus, then goes to
                        // MainActivity and closes this screen.
                        EventBusUtils.sendEvent(new ConnectionEventBus(AppConstants.EQUIPMENT_2_PHONE_101));
                        JumpUtil.jump(getContext(), MainActivity.class);
                        finish();
                    }
                }
        });
    }

    private void showCancelOTADialog() {
        DialogUtils.showTwoBtnDialog(getContext(), "取消升级", "确定退出固件升级？", new String[]{"取消", "确定"}, new BaseDialog.OnClickListener[]{
                new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismissing the dialog resumes the transfer that onCancelUpload paused.
                        LocalBroadcastUtils.getLocalBroadcast(getContext(), LocalBroadcastUtils.TYPE_RESUME);
                    }
                },
                new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirming aborts the transfer; the loading indicator stays until the
                        // screen handles the abort callback.
                        showLoading();
                        LocalBroadcastUtils.getLocalBroadcast(getContext(), LocalBroadcastUtils.TYPE_ABORT);
                    }
                }

        });
    }
}
