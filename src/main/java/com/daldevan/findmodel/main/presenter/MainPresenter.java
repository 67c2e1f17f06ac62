/*
 * Acts as the main screen's presenter, which keeps one recorded security device connected over BLE
 * through the shared ZBleManager. On attach it restores the saved device record, initialises the
 * manager and starts a scan when Bluetooth is on and nothing is connected. A matching scan result
 * leads to connect; on success it reads the battery, subscribes to device notifications, starts
 * RSSI polling and pushes the stored settings. On disconnect it scans again. The fields ble,
 * isConnect and isScanning carry this state between callbacks. The presenter also handles the
 * drawer navigation, the alarm notification and the contact-info request.
 */
package com.daldevan.findmodel.main.presenter;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchResult;
import com.lkn.net.transformer.LifecycleTransformer;
import com.norvavel.commonframework.common.base.BasePresenter;
import com.norvavel.commonframework.common.base.IOnItemClickList;
import com.norvavel.commonframework.common.base.utils.EventBusUtils;
import com.norvavel.commonframework.common.base.utils.JumpUtil;
import com.norvavel.commonframework.common.base.utils.Platform;
import com.norvavel.commonframework.common.base.view.BaseDialog;
import com.norvavel.commonframework.common.base.view.MyToast;
import com.norvavel.commonframework.common.ble.interfaces.IBleConnectStatusListener;
import com.norvavel.commonframework.common.ble.interfaces.IBleIndicateListener;
import com.norvavel.commonframework.common.ble.interfaces.IBleRSSIListener;
import com.norvavel.commonframework.common.ble.interfaces.IBleReadBatteryListener;
import com.norvavel.commonframework.common.ble.interfaces.IBleScanListener;
import com.norvavel.commonframework.common.ble.interfaces.IBleStateListener;
import com.norvavel.commonframework.common.ble.interfaces.IBleWriteListener;
import com.norvavel.commonframework.common.ble.util.ZBleManager;
import com.norvavel.commonframework.common.net.rx.HideLoadingSubscriber;
import com.daldevan.findmodel.R;
import com.daldevan.findmodel.common.utils.AnQuanBaoUtils;
import com.daldevan.findmodel.common.utils.AppConstants;
import com.daldevan.findmodel.common.utils.DialogUtils;
import com.daldevan.findmodel.main.model.ContactUsBean;
import com.daldevan.findmodel.main.model.EquipmentModel;
import com.daldevan.findmodel.main.model.LogEventBus;
import com.daldevan.findmodel.main.model.UpdateBatteryEventBus;
import com.daldevan.findmodel.main.view.interfaces.IMainView;
import com.daldevan.findmodel.main.view.ui.activity.DeviceSettingActivity;
import com.daldevan.findmodel.main.view.ui.activity.MainActivity;
import com.daldevan.findmodel.main.view.utils.RSSIEventBus;
import com.daldevan.findmodel.main.view.utils.UpdateDeviceEventBus;
import com.daldevan.findmodel.search.model.BleDeviceModel;
import com.daldevan.findmodel.search.model.SearchModel;
import com.daldevan.findmodel.search.view.activity.SearchBleDeviceActivity;
import com.daldevan.findmodel.search.view.utils.BleUtils;
import com.daldevan.findmodel.setting.view.ui.AboutUsActivity;
import com.daldevan.findmodel.setting.view.ui.BindingActivity;
import com.daldevan.findmodel.setting.view.ui.PermissionSettingActivity;
import com.daldevan.findmodel.setting.view.ui.SettingActivity;
import com.daldevan.findmodel.versionupdate.CheckoutUpdateUtils;
import com.daldevan.findmodel.webview.view.ui.WebActivity;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Also receives device-list clicks through IOnItemClickList, so one presenter both opens the
 * search or settings screen and owns the connection.
 */
public class MainPresenter extends BasePresenter<IMainView> implements IOnItemClickList<BleDeviceModel> {
    /**
     * Restored from preferences in onAttach, replaced by the search result in onActivityResult and
     * cleared by deleteDevices. The scan and RSSI paths skip their work while it is null.
     */
    private BleDeviceModel ble;//记录蓝牙设备
    private ZBleManager mBleManager;
    /**
     * Stops connect from starting twice. It is set on entry and in onStartConnect, and cleared on
     * failure, on success (outside OTA), on disconnect and just before the delayed connect after a
     * new device is picked.
     */
    private boolean isConnect;//是否在连接
    /**
     * Set only by the scan callbacks, not when scan is called, and cleared again on disconnect so
     * that the rescan there is not blocked.
     */
    private boolean isScanning;//是否正在扫描
    /**
     * Created once, on the first successful connection outside OTA, and kept for the presenter's
     * lifetime.
     */
    private Thread rssiThread;//读取信号值的线程
    /**
     * Decimal text of the first battery byte. It stays "0" until a reading arrives, is reset by
     * deleteDevices and is handed to DeviceSettingActivity.
     */
    private String batteryLevel = "0";
    /**
     * Passing true to initScan makes startup try to reach the recorded device. The contact request
     * and the update check each return early when offline, and the update check runs without a
     * loading dialog.
     */
    @Override
    public void onAttach() {
        ble = BleUtils.getSP(getContext());
        initScan(true);
        getContactUs();
        checkoutUpdate(false);
    }

    //检测版本更新
    private void checkoutUpdate(boolean isLoadingDialog) {
        if (!Platform.isNetworkAvailable(getContext())) {
            return;
        }
        CheckoutUpdateUtils.checkoutUpdate(view, isLoadingDialog);
    }

    public void goToBindingActivity() {
        JumpUtil.jump(getContext(), BindingActivity.class);
    }

    //使用说明
    public void goToDirectionsUseActivity() {
        // Both help pages are bundled HTML assets shown in WebActivity under a drawer string as
        // title.
        goToWebActivity("file:///android_asset/instructions.html", getContext().getString(R.string.drawer_text_1));
    }

    //权限设置
    public void goToPermissionSettingActivity() {
        goToActivity(PermissionSettingActivity.class);
    }

    //新手指南
    public void goToNewbieGuideActivity() {
        goToWebActivity("file:///android_asset/introduce.html", getContext().getString(R.string.drawer_text_3));
    }

    //关于我们
    public void goToAboutUsActivity() {
        goToActivity(AboutUsActivity.class);
    }

    //安防设置
    public void goToSettingActivity() {
        goToActivity(SettingActivity.class);
    }

    /**
     * Posts the jump 300 ms later on a Handler bound to the calling thread's Looper, instead of
     * opening the screen right away.
     */
    private void goToActivity(final Class<?> className){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                JumpUtil.jump(getContext(), className);
            }
        },300);
    }

    /**
     * Uses the same 300 ms delay; WebActivity receives the page under "url" and its heading under
     * "title".
     */
    private void goToWebActivity(final String url,final String title){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("title",title);
                JumpUtil.jump(getContext(), WebActivity.class, bundle);
            }
        },300);
    }

    //***删除所有设备***
    public void deleteDevices() {
        // Only acts when an address is recorded. It disconnects before destroying that address in
        // the manager. Nulling ble makes later scan results and RSSI ticks do nothing, while the
        // saved preference record is not touched here.
        if (ble != null && !TextUtils.isEmpty(ble.getAddress())) {//没数据则不删除
            batteryLevel = "0";
            ZBleManager.getInstance().disConnectDevice(ble.getAddress());
            ZBleManager.getInstance().destroy(ble.getAddress());
            ble = null;
        }
    }

    /**
     * A model without a name opens the search screen for a result, which onActivityResult then
     * handles. Otherwise the settings screen gets the model and the last battery text, and gets
     * "isConnected" only when the manager exists.
     */
    @Override
    public void itemClick(BleDeviceModel model) {
        if (model == null || TextUtils.isEmpty(model.getBleName())) {
            JumpUtil.jump(getContext(), AppConstants.REQUEST_CODE_0X11, SearchBleDeviceActivity.class);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("model", model);
            bundle.putString("batteryLevel", batteryLevel);
            if (mBleManager != null) {
                bundle.putBoolean("isConnected",mBleManager.isConnected());
            }
            JumpUtil.jump(getContext(), DeviceSettingActivity.class, bundle);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search screen returns the chosen device under "device". Defaults are stored first so
        // that sendBleData has values to push after connecting. The manager is initialised without
        // scanning. After 600 ms isConnect is cleared so that connect's guard lets this direct
        // connect through, and the loading view is closed by the connect or write callbacks.
        if (resultCode == Activity.RESULT_OK && requestCode == AppConstants.REQUEST_CODE_0X11) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            ble = (BleDeviceModel) bundle.getSerializable("device");
            if (ble == null) {
                return;
            }
            showLoading();
            setDefaultData();
            initScan(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isConnect = false;
                    connect(ble);
                }
            }, 600);
        } else if (resultCode == Activity.RESULT_OK && requestCode == AppConstants.REQCODE_OPEN_PROMPT) {
            // The prompt screen's OK result leads to the dialog that offers the permission
            // settings.
            showSettingPermissDialog();
        }
    }

    /*权限设置*/
    private void showSettingPermissDialog(){
        // The first button has no listener and only closes the dialog; the second opens the
        // permission screen after the usual 300 ms delay.
        DialogUtils.showTwoBtnDialog(getContext(), "权限设置", "为了您能更好的使用智能安全宝，请设置【电量模式】、【后台允许权限】", new String[]{"忽略", "去设置"}, new BaseDialog.OnClickListener[]{null, new BaseDialog.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPermissionSettingActivity();
            }
        }});
    }

    /**
     * Resets every stored setting for a newly picked device; BleUtils.getEquipmentModel later
     * reads these values back for sendBleData.
     */
    private void setDefaultData(){
        BleUtils.setEquipmentSP(getContext(), false);
        BleUtils.setAlarmTimeSP(getContext(), AppConstants.CALLTIME_1);
        BleUtils.setForSwitchSP(getContext(), true, false, true, false);
        BleUtils.setRSSIJuliSP(getContext(),AppConstants.RSSI_3);
        BleUtils.setInfraredJuliSP(getContext(),AppConstants.INFRARED_1);
        BleUtils.setPhoneMusic(getContext(),true);
    }

    /**
     * The parameter only chooses whether to try reaching the device now; it shadows the isConnect
     * field and does not change it.
     */
    private void initScan(boolean isConnect) {
        mBleManager = ZBleManager.getInstance();
        mBleManager.initBle(getContext());
        // The view learns the current adapter state right after the manager is initialised.
        view.isBlueOpen(mBleManager.isBlueOpen());
        if (isConnect) {
            bleIsConnected();
        }
    }

    /**
     * When the adapter turns on, it goes through the same check as startup. When the adapter turns
     * off, the manager is marked as disconnected.
     */
    private void bleOpenOrClosed() {
        /*蓝牙打开状态*/
        mBleManager.openBluetooth(new IBleStateListener() {
            @Override
            public void onBleOpenOrClosed(boolean isOpen) {
                view.isBlueOpen(isOpen);//true为打开状态
                Log.e("TAG-!!!", "蓝牙打开状态" + isOpen);
                if (isOpen) {
                    bleIsConnected();
                    return;
                }
                setIsConnectedDevices(false);
            }
        });
    }

    private void bleScan() {
        // Returns while a scan is running, so a repeated reconnect attempt does not start a second
        // scan.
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
                isScanning = false;
                // Restarting on stop keeps scanning in rounds until a device is found. Cancelling
                // from onStartConnect goes through onScanCanceled, which does not restart.
                bleScan();
            }

            @Override
            public void onDeviceFounded(SearchResult result) {
                // Only devices whose name contains one of these two markers are considered, and
                // none once deleteDevices has forgotten the recorded device.
                if (result == null || ble == null || (!result.getName().contains("YF-AQB") && !result.getName().contains("JK-AQB"))) {
                    return;
                }
                // If no record is saved, the first matching device is adopted and connected. If a
                // record exists, only the device with the same address is accepted: its custom
                // name is kept, the name it now advertises is taken, and the record is saved again
                // before connecting.
                BleDeviceModel model = BleUtils.getSP(getContext());
                if (model == null) {
                    ble.setAddress(result.getAddress());
                    ble.setBleName(result.getName());
                    connect(ble);
                } else {
                    if (TextUtils.equals(model.getAddress(), result.getAddress())) {
                        ble.setAddress(model.getAddress());
                        ble.setBleNameStr(model.getBleNameStr());
                        ble.setBleName(result.getName());
                        BleUtils.setSP(getContext(), ble);
                        connect(ble);
                    }
                }
            }
        });
    }

    //获取蓝牙连接状态监听
    private void connect(final BleDeviceModel ble) {
        // Ignores further found devices while a connection attempt is running.
        if (isConnect) return;
        isConnect = true;
        mBleManager.connect(ble.getAddress(), new IBleConnectStatusListener() {

            @Override
            public void onStartConnect() {
                isConnect = true;
                // Stopping the scan here ends the stop-and-restart cycle in bleScan while the
                // connection is being made.
                mBleManager.cancelScan();
                Log.e("TAG", "开始连接蓝牙");
            }

            @Override
            public void onConnectFail() {
                Log.e("TAG", "连接蓝牙失败 " + ble.getAddress());
                isConnect = false;
                // A failure only clears the flag and the loading view; no new scan is started from
                // here.
                dismissLoading();
            }

            @Override
            public void onConnectSuccess(int code, BleGattProfile bleGattProfile, String mac) {
                Log.e("TAG", "连接蓝牙成功 " + ble.getAddress() + " ~MAC~ " + mac);
                bleConnectSuccess(ble);
            }

            @Override
            public void onDisConnected(String mac) {
                Log.e("TAG", "蓝牙已断开 " + ble.getAddress() + " ~MAC~ " + mac);
                bleDisConnected(ble);
            }
        });
    }

    //连接成功
    public void bleConnectSuccess(final BleDeviceModel ble) {
        // Every step is skipped while the view reports an OTA update, including clearing
        // isConnect. Otherwise the view shows the device as connected and the alarm is stopped
        // with callPolice(false).
        if (!view.isOTA()) {
            dismissLoading();
            view.updateUI(ble, false);
            view.callPolice(false);
            // The battery read is itself delayed 300 ms by getBattery. Notification setup follows,
            // so that replies to the settings sent below reach getData.
            initBattery(ble);
            indicate(ble);
            // The first successful connect starts the one RSSIThread; it reads only while connected.
            if (rssiThread == null) {
                rssiThread = new Thread(new RSSIThread());
                rssiThread.start();//读取信号值
            }
            isConnect = false;
            // Writes the five settings commands one after another; event code 0 tells other
            // screens the device is connected.
            sendBleData();//把本地设置的数据发送到蓝牙
            EventBusUtils.sendEvent(new UpdateDeviceEventBus(0));
        }
    }

    //蓝牙断开
    public void bleDisConnected(final BleDeviceModel ble) {
        if (ble != null) {
            Log.e("TAG", "蓝牙已断开 " + ble.getAddress());
        }
        // Both flags are cleared first so that the bleScan below is not blocked by a state left
        // from an earlier scan or connect.
        isConnect = false;
        isScanning = false;
        // Outside OTA the view shows the device as disconnected, the alarm is raised and scanning
        // restarts so the device can be reconnected. Event code 1 is sent in every case.
        if (!view.isOTA()) {
            view.updateUI(ble, true);
            view.callPolice(true);
            bleScan();
        }
        EventBusUtils.sendEvent(new UpdateDeviceEventBus(1));
    }

    /**
     * Built on the thread that creates the presenter, so readRssi runs on that thread's Looper and
     * not on RSSIThread. The message's what value is not read.
     */
    private Handler rssiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mBleManager.isConnected() && ble != null) {
                readRssi(ble);
            }
        }
    };

    /**
     * Sends one message every 300 ms for as long as the loop runs. An interrupt during the sleep
     * is logged and the loop goes on.
     */
    public class RSSIThread implements Runnable {
        @Override
        public void run() {
            while (true) {
                try {
                    Thread.sleep(300);
                    Message message = new Message();
                    message.what = 1;
                    rssiHandler.sendMessage(message);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Each tick starts a fresh read of the device address, so results arrive about every 300 ms
     * while the device is connected.
     */
    private void readRssi(BleDeviceModel ble) {
        mBleManager.readRssi(ble.getAddress(), new IBleRSSIListener() {
            @Override
            public void onRSSIRead(int rssi) {
                // Each successful read is forwarded as an event carrying the RSSI value.
                EventBusUtils.sendEvent(new RSSIEventBus(rssi));
            }
        });
    }

    /*蓝牙设备传送过来数据，需要监听*//*连接安全宝*/
    private void indicate(final BleDeviceModel ble) {
        // Subscribes to the readable characteristic of the device service, and every changed value
        // goes to getData. The success callback sleeps 500 ms on whatever thread delivers it, and
        // a failure only shows a toast.
        mBleManager.indicate(ble.getAddress(), AnQuanBaoUtils.UUID_SERVICE, AnQuanBaoUtils.UUID_READABLE, new IBleIndicateListener() {
            @Override
            public void onIndicateSuccess() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onIndicateFailure(int errorCode) {
                MyToast.show(getContext(), "网关连接失败");
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                getData(data);
            }
        });
    }

    /**
     * data 发送过去的数据
     */
    private void write(final BleDeviceModel ble, final byte[] data) {
        // Every command goes to the writable characteristic of the same service. The loading view
        // is closed on either outcome, and a successful write is logged in decimal and hex and
        // posted as a LogEventBus.
        mBleManager.write(ble.getAddress(), AnQuanBaoUtils.UUID_SERVICE, AnQuanBaoUtils.UUID_WRITEABLE, data, new IBleWriteListener() {
            @Override
            public void onWriteSuccess() {
                dismissLoading();
                String msg = "\n写入数据（10进制）" + Arrays.toString(data) + "（16进制）：" + BleUtils.getHexadecimal(data);
                EventBusUtils.sendEvent(new LogEventBus(msg));
                Log.e("TAG", msg);
            }

            @Override
            public void onWriteFailure(int errorCode) {
                dismissLoading();
                MyToast.show(getContext(), R.string.device_configuration_failure);
                Log.e("TAG", "写入数据失败" + errorCode + "~~" + Arrays.toString(data));
            }
        });
    }

    //判断是否打开蓝牙、连接设备
    public void bleIsConnected() {
        // Scans only when all three hold: not connected, adapter on and a device recorded.
        // Connecting then happens from onDeviceFounded.
        if (!mBleManager.isConnected() && mBleManager.isBlueOpen() && ble != null) {
            seachBleAndConnet();
        }
    }

    //记录设备是否连接成功
    public void setIsConnectedDevices(boolean isConnected) {
        // Creates and initialises the shared manager first if this presenter has none yet, so the
        // flag is always stored.
        if (mBleManager != null) {
            mBleManager.setConnected(isConnected);
        } else {
            mBleManager = ZBleManager.getInstance();
            mBleManager.initBle(getContext());
            mBleManager.setConnected(isConnected);
        }
    }

    //连接蓝牙
    private void seachBleAndConnet() {
        // Only starts a scan; the connection itself happens when a matching device is found.
        bleScan();
    }

    private void getData(byte[] data) {
        // Parsing is done by ReadBleUtil; the same bytes are then logged in decimal and hex and
        // posted as a LogEventBus.
        AnQuanBaoUtils.ReadBleUtil.getBleData(data);
        String msg = "收到数据（10进制）" + BleUtils.getTenDecimal(data) + "（16进制）：" + BleUtils.getHexadecimal(data);
        EventBusUtils.sendEvent(new LogEventBus(msg));
        Log.e("TAG", msg);
    }

    /**
     * Without a recorded device the user is asked to restart the app, since scanning alone would
     * not connect anything.
     */
    public void eventBusConnect() {
        if (ble != null) {
            seachBleAndConnet();
        } else {
            MyToast.show(getContext(), "找不到设备数据，请关闭APP后再试!!");
        }
    }

    //设备配置
    public void setB5(int n) {
        // Each of the command methods below needs ble to be set, because write reads its address.
        // The B5 value comes from sendBleData as 1 when armed and 2 otherwise.
        byte[] data = AnQuanBaoUtils.WriteBleUtil.setB5(n);
        write(ble, data);
    }

    //查询报警模式
    public void checkB6() {
        byte[] data = AnQuanBaoUtils.WriteBleUtil.checkB6();
        write(ble, data);
    }

    //报警模式
    public void setB6(boolean music, boolean zhendong, boolean rssi, boolean infrared) {
        byte[] data = AnQuanBaoUtils.WriteBleUtil.setB6(music, zhendong, rssi, infrared);
        write(ble, data);
    }

    //查询报警延迟
    public void checkB7() {
        // The query and setting commands for B7, B8 and B9 share check and setData, with the
        // number 7, 8 or 9 passed as the first argument.
        byte[] data = AnQuanBaoUtils.WriteBleUtil.check(7);
        write(ble, data);
    }

    //报警延迟
    public void setB7(int n) {
        byte[] data = AnQuanBaoUtils.WriteBleUtil.setData(7, n);
        write(ble, data);
    }

    //查询红外距离
    public void checkB8() {
        byte[] data = AnQuanBaoUtils.WriteBleUtil.check(8);
        write(ble, data);
    }

    //红外距离
    public void setB8(int n) {
        byte[] data = AnQuanBaoUtils.WriteBleUtil.setData(8, n);
        write(ble, data);
    }

    //查询信号强度
    public void checkB9() {
        byte[] data = AnQuanBaoUtils.WriteBleUtil.check(9);
        write(ble, data);
    }

    //信号强度
    public void setB9(int n) {
        byte[] data = AnQuanBaoUtils.WriteBleUtil.setData(9, n);
        write(ble, data);
    }

    //OTA更新
    public void setOTA() {
        // The OTA command goes through the same write path, so a failure shows the same
        // configuration-failure toast.
        byte[] data = AnQuanBaoUtils.WriteBleUtil.setOTA();
        write(ble, data);
    }

    /********************************************************************************************在通知栏实现报警*****************************************************************************/
    private NotificationCompat.Builder notificationBuilder;//个性化通知栏
    /**
     * Recreated on every call to showAlarmNotification; channel and builder are kept only as
     * fields.
     */
    private NotificationChannel channel = null;
    private final String CHANNEL_ID = "channel_id";
    private final String CHANNEL_NAME = "chanel_name";

    /*创建通知添加通道到系统中，创建以后就不能修改了*/
    public void showAlarmNotification() {
        Intent intent = new Intent(getContext(), MainActivity.class);
        // 1.获取通知管理者对象
        NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(getContext(), CHANNEL_ID);

        // Uses default importance, a green indicator light and no launcher badge. Registering the
        // same id again keeps the settings the system already stores for that channel.
        channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        channel.enableLights(true);//是否开启指示灯
        channel.setLightColor(Color.GREEN);//指示灯颜色
        channel.setShowBadge(false); //是否在桌面图标上显示此渠道的角标

        notificationBuilder.setContentTitle("智能安全宝")
                .setContentText("安全宝正在报警")
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.push_small)
                .setLargeIcon(BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.push))
                .setAutoCancel(true).build();

        //以当前毫秒值作为通知的id，下面的notify()方法需要。
        int notificationId = Calendar.getInstance().get(Calendar.MILLISECOND);
        // The id is the millisecond part of the current time, so it lies between 0 and 999. Two
        // alarms raised at, say, 12:00:01.250 and 12:00:05.250 both get id 250, and the second
        // replaces the first; the same number is used as the PendingIntent request code.
        PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);

        Notification notification = notificationBuilder.build();//构建通知
        // Assigning instead of OR-ing leaves FLAG_AUTO_CANCEL as the only flag on the built
        // notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL;// FLAG_AUTO_CANCEL 点击通知后通知消失

        // The channel is registered before notify, so the notification has a channel to post to.
        notificationManager.createNotificationChannel(channel);
        notificationManager.notify(notificationId, notification);//发动通知
    }

    /*发送蓝牙设置数据*/
    private void sendBleData(){
        // Reads the stored settings and writes them as five separate commands. For example, armed
        // with buzzer on and vibration off gives setB5(1), then setB6(true, false, rssi,
        // infrared), then the delay, infrared distance and signal level.
        EquipmentModel model = BleUtils.getEquipmentModel(getContext());
        boolean isBuFang = model.isEquipment();
        int alarmTime = model.getAlarmTime();
        boolean isMusic = model.isBuzzer();
        boolean isZhendong = model.isVibration();
        boolean isRssi = model.isRSSI();
        int rssi = model.getRSSIJuli();
        boolean isHong = model.isInfrared();
        int hong = model.getInfraredJuli();
        setB5(isBuFang ? 1 : 2);//布防撤防
        setB6(isMusic, isZhendong, isRssi, isHong);//布防模式
        setB7(alarmTime);//报警延迟
        setB8(hong);//报警距离
        setB9(rssi);//信号强度
    }

    /*查询电量*/
    private void initBattery(final BleDeviceModel ble){
        // Keeps the latest battery text for the settings screen and broadcasts it, both for the
        // one-time read and for each notification.
        getBattery(mBleManager, ble.getAddress(), new OnBleReadBatteryListener() {
            @Override
            public void onBatterResponse(String battery, byte[] data) {
                batteryLevel = battery;
                EventBusUtils.sendEvent(new UpdateBatteryEventBus(batteryLevel));
                Log.e("TAG~~", "电量" + "~~收到数据（10进制）" + BleUtils.getTenDecimal(data) + "（16进制）：" + BleUtils.getHexadecimal(data));
            }
        });
    }

    /**
     * After 300 ms it subscribes to battery notifications and also reads the level once. Both
     * paths report through the same listener, so a caller can get a value right away and then on
     * each change.
     */
    public static void getBattery(ZBleManager bleManager,String address,OnBleReadBatteryListener listener){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyBattery(bleManager,address,listener);
                initBattery(bleManager,address,listener);
            }
        },300);
    }

    /* 读取蓝牙设备电量 */
    public static void notifyBattery(ZBleManager bleManager,String address,final OnBleReadBatteryListener listener) {
        if (bleManager == null) return;
        // The level is the first byte as a signed Java byte in decimal, so a byte of 0x55 is
        // reported as "85".
        bleManager.notifyBattery(address, AnQuanBaoUtils.UUID_BATTERY_SERVICE, AnQuanBaoUtils.UUID_BATTERY_LEVEL, new IBleReadBatteryListener() {
            @Override
            public void onBleReadBattery(byte[] data) {
                if (data != null) {
                    listener.onBatterResponse(String.valueOf(data[0]), data);
                }
            }
        });
    }

    /**
     * A one-time read of the same battery characteristic that the notification path uses, with the
     * same first-byte conversion.
     */
    public static void initBattery(ZBleManager bleManager,String address,final OnBleReadBatteryListener listener) {
        if (bleManager == null) return;
        bleManager.readBattery(address, AnQuanBaoUtils.UUID_BATTERY_SERVICE, AnQuanBaoUtils.UUID_BATTERY_LEVEL, new IBleReadBatteryListener() {
            @Override
            public void onBleReadBattery(byte[] data) {
                if (data != null) {
                    listener.onBatterResponse(String.valueOf(data[0]), data);
                }
            }
        });
    }

    /**
     * Receives the battery text together with the raw bytes it came from, so callers can log or
     * parse them further.
     */
    public interface OnBleReadBatteryListener {
        void onBatterResponse(String battery, byte[] data);
    }

    /**
     * Runs only when online and is bound to the view's lifecycle through LifecycleTransformer.
     * Only a non-null result updates the phone number, and errors are left to
     * HideLoadingSubscriber.
     */
    public void getContactUs(){
        if(!Platform.isNetworkAvailable(getContext())) return;
        SearchModel.getContactUs().compose(new LifecycleTransformer<>(view)).subscribe(new HideLoadingSubscriber<ContactUsBean>(view){
            @Override
            public void onNext(ContactUsBean contactUsBean) {
                if(contactUsBean != null){
                    view.updatePhone(contactUsBean);
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
            }
        });
    }
}
