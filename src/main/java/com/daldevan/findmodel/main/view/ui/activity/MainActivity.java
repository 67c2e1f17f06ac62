/*
 * Main screen that shows the one stored Bluetooth device, a side drawer of settings screens, and
 * an alarm dialog with looping sound and vibration. addEvents fills the list from BleUtils.getSP
 * and prepares the alarm player only after Bluetooth scan permission is granted. EventBus events
 * from the device are turned into presenter calls, or into showing and dismissing the alarm
 * dialog. A receiver registered in onResume and removed in onDestroy follows the adapter switching
 * on and off and the stored device's ACL links, and starts the foreground service on connect. The
 * dialog, dialogIsShow, mediaPlayer and vibrator are shared between the event handlers and
 * stopPlay, which rebuilds the player.
 */
package com.daldevan.findmodel.main.view.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvavel.commonframework.common.base.BaseActivity;
import com.norvavel.commonframework.common.base.utils.ClickUtils;
import com.norvavel.commonframework.common.base.utils.ExitUtil;
import com.norvavel.commonframework.common.base.utils.Platform;
import com.norvavel.commonframework.common.base.view.BaseDialog;
import com.norvavel.commonframework.common.base.view.MyToast;
import com.norvavel.commonframework.common.permission.PermissionUtil;
import com.daldevan.findmodel.R;
import com.daldevan.findmodel.common.utils.AppConstants;
import com.daldevan.findmodel.common.utils.DialogUtils;
import com.daldevan.findmodel.main.model.ContactUsBean;
import com.daldevan.findmodel.main.model.DeleteDevicesEventBus;
import com.daldevan.findmodel.main.model.UpdateLogoEventBus;
import com.daldevan.findmodel.main.presenter.MainPresenter;
import com.daldevan.findmodel.main.view.adapter.BleListAdapter;
import com.daldevan.findmodel.main.view.interfaces.IMainView;
import com.daldevan.findmodel.main.view.service.ForegroundService;
import com.daldevan.findmodel.main.view.utils.ConnectionEventBus;
import com.daldevan.findmodel.main.view.utils.DeviceEventBus;
import com.daldevan.findmodel.search.model.BleDeviceModel;
import com.daldevan.findmodel.search.view.utils.BleUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity<MainPresenter> implements IMainView {

    private DrawerLayout drawerLayout;
    private RelativeLayout lyLeft;
    private RelativeLayout lyRight;
    private TextView tvTitle;
    private RecyclerView recyclerView;
    private BleListAdapter adapter;
    /**
     * The same list instance is handed to the adapter. updateUI always clears it and adds exactly
     * one element, which is null after a delete event.
     */
    private List<BleDeviceModel> list = new ArrayList<>();
    private View lyBleIsOpen;
    /**
     * Set true on the OTA start code and false on the OTA end code, and exposed to callers through
     * isOTA().
     */
    private boolean isOTA;

    private LinearLayout lyPermissions;
    private LinearLayout lyDirectionsUse;
    private LinearLayout lyAboutOut;
    private LinearLayout lyNewbieGuide;
    private LinearLayout lySetting;
    private TextView tvVersion;
    private TextView tvPhone;

    /**
     * This first player is only a placeholder until initMediaPlayer replaces it with one loaded
     * from resid.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private Vibrator vibrator;
    private long[] vibratorPattern;
    private int resid = R.raw.alert2_5s;
    /**
     * initMediaPlayer picks the tone from type, so with type 3 resid becomes R.raw.alert3_5s and
     * the alert2 default above is overwritten.
     */
    private int type = 3;
    private boolean loopForMedia = true;
    /**
     * A repeat index of 0 makes Vibrator.vibrate loop the pattern from its start, and -1 plays it
     * once. loopForMedia likewise makes the tone loop until stopPlay.
     */
    private boolean loopForVibrator = true;

    private Dialog dialog;
    /**
     * Keeps a single alarm dialog on screen. It is set when the dialog is shown, cleared by its
     * dismiss listener, and cleared in handleBundle before the dialog is rebuilt.
     */
    private boolean dialogIsShow;

    /**
     * Guards registerReceiver and unregisterReceiver so that each runs at most once per
     * registration.
     */
    public boolean isReceiverTag = false;    //广播接受者标识

    /**
     * Gates both adapter on and off reactions in the receiver.
     */
    private boolean isDealWithBle = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        hideToolbar();
        drawerLayout = findViewById(R.id.drawerLayout);
        lyLeft = findViewById(R.id.lyLeft);
        lyRight = findViewById(R.id.lyRight);
        tvTitle = findViewById(R.id.tvTitle);
        recyclerView = findViewById(R.id.recyclerView);
        lyBleIsOpen = findViewById(R.id.lyBleIsOpen);
        // The right button starts hidden, but its click still routes to the binding screen if it
        // is shown.
        lyRight.setVisibility(View.GONE);
        lyPermissions = findViewById(R.id.lyPermissions);
        lyDirectionsUse = findViewById(R.id.lyDirectionsUse);
        lyAboutOut = findViewById(R.id.lyAboutOut);
        lyNewbieGuide = findViewById(R.id.lyNewbieGuide);
        lySetting = findViewById(R.id.lySetting);
        tvVersion = findViewById(R.id.tvVersion);
        tvPhone = findViewById(R.id.tvPhone);
    }

    @Override
    protected void addEvents() {
        lyLeft.setOnClickListener(this);
        lyRight.setOnClickListener(this);
        lyPermissions.setOnClickListener(this);
        lyDirectionsUse.setOnClickListener(this);
        lyAboutOut.setOnClickListener(this);
        lyNewbieGuide.setOnClickListener(this);
        lySetting.setOnClickListener(this);
        tvPhone.setOnClickListener(this);

        tvTitle.setText(getString(R.string.title_main));
        tvPhone.setText(getString(R.string.main_list_text_6));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BleListAdapter(this);
        adapter.setData(list);
        // Item clicks in the list are handled by the presenter.
        adapter.setItemClickList(presenter);
        recyclerView.setAdapter(adapter);

        tvVersion.setText("V " + Platform.getVersionName(this));
        // The first fill uses the stored device with the loading state on, and later refreshes
        // pass false.
        getListData();

        initMusic();
    }

    //获取首页列表数据
    private void getListData() {
        // BleUtils.getSP supplies the stored device model, which can be null when no device is
        // stored.
        updateUI(BleUtils.getSP(this), true);
    }

    private void initMusic() {
        // Without BLUETOOTH_SCAN the player is not prepared here. onRequestPermissionsResult
        // prepares it with request code 1 once the permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
            // 如果没有蓝牙权限，向用户请求权限
            ActivityCompat.requestPermissions(this, PermissionUtil.getBlePermissions(), 1);
        } else {
            initMediaPlayer(type);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == lyLeft) {
            drawerLayout.openDrawer(Gravity.START);
        } else if (v == lyRight) {
            presenter.goToBindingActivity();
        } else if (v == lyPermissions) {  //授权管理
            // Each drawer action runs only when ClickUtils.isFastClick() returns true, and it
            // closes the drawer before the presenter navigates.
            if (ClickUtils.isFastClick()) {
                drawerLayout.closeDrawers();
                presenter.goToPermissionSettingActivity();
            }
        } else if (v == lyDirectionsUse) {  //使用说明
            if (ClickUtils.isFastClick()) {
                drawerLayout.closeDrawers();
                presenter.goToDirectionsUseActivity();
            }
        } else if (v == lyAboutOut) {  //关于我们
            if (ClickUtils.isFastClick()) {
                drawerLayout.closeDrawers();
                presenter.goToAboutUsActivity();
            }
        } else if (v == lyNewbieGuide) {  //新手指引
            if (ClickUtils.isFastClick()) {
                drawerLayout.closeDrawers();
                presenter.goToNewbieGuideActivity();
            }
        } else if (v == lySetting) {  //设置
            if (ClickUtils.isFastClick()) {
                drawerLayout.closeDrawers();
                presenter.goToSettingActivity();
            }
        } else if (v == tvPhone) { //打电话
            if (ClickUtils.isFastClick()) {
                // Until updatePhone supplies a number, the default string shown in tvPhone is
                // dialled.
                if (TextUtils.isEmpty(phone)) {
                    phone = getString(R.string.main_list_text_6);
                }
                Platform.tellPhone(this, phone);
            }
        }
    }

    private String phone;

    @Override
    public void updatePhone(ContactUsBean model) {
        // An empty phone in the model keeps the current number and label.
        if (!TextUtils.isEmpty(model.getPhone())) {
            phone = model.getPhone();
            tvPhone.setText(phone);
        }
    }

    @Override
    public void updateUI(BleDeviceModel model, boolean isSearch) {
        // Before addEvents creates the adapter, updates are dropped.
        if (adapter != null) {
            list.clear();
            list.add(model);
            adapter.setData(list);
            adapter.setLoading(isSearch);
        }
    }

    @Override
    public void isBlueOpen(boolean isOpen) {
        // The banner is visible only while Bluetooth is off.
        lyBleIsOpen.setVisibility(isOpen ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean isOTA() {
        return isOTA;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleBundle(intent);
    }

    /**
     * 设备被连接，报警提示
     */
    private void handleBundle(Intent intent) {
        // An intent carrying the foreground-service marker brings back the alarm. It has an effect
        // only when the alarm dialog is currently showing.
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            String serviceValue = bundle.getString("service_foregroundservice_key");
            if (!TextUtils.isEmpty(serviceValue) && TextUtils.equals(serviceValue, "service_ForegroundService_value")) {
                // Cleared first so the CallPoliceRemindDialog call in the delayed task is not
                // blocked by the old dialog.
                dialogIsShow = false;
                if (dialog != null && dialog.isShowing()) {
                    new Handler().postDelayed(new Runnable() { // 延时器
                        @Override
                        public void run() {
                            // 防止dialog对象报错“android.view.windowmanager$badtokenexception:unable to add window”
                            //Activity在真正运行的时候都会实现一个ContextThemeWrapper类，该类中就有getBaseContext()，此处即为我们找到的Activity
                            Context context = ((ContextWrapper) dialog.getContext()).getBaseContext();
                            // The dialog is dismissed only while its owning activity is still
                            // alive. A non-activity context is dismissed directly.
                            if (context instanceof Activity) {
                                Activity activity = (Activity) context;
                                if (!activity.isFinishing() && !activity.isDestroyed()) {
                                    dialog.dismiss();
                                }
                            } else {
                                dialog.dismiss();
                            }
                            // Builds a new dialog and calls startPlay, which leaves an already
                            // playing tone running.
                            CallPoliceRemindDialog("设备报警提示", "设备正在报警", true);
                        }
                    }, 300);
                }
            }
        }
    }

    @Subscribe
    public void onEvent(UpdateLogoEventBus eventBus) {
        // Reloads the stored device to refresh its logo, with the loading state off.
        updateUI(BleUtils.getSP(this), false);
    }

    @Subscribe
    public void onEvent(DeleteDevicesEventBus eventBus) {
        // Leaves the list holding a single null entry before the presenter deletes the devices.
        updateUI(null, false);
        presenter.deleteDevices();
    }

    @Subscribe
    public void onEvent(DeviceEventBus eventBus) {
        if (eventBus != null) {
            // On the alarm code, a notification is shown if notifications are enabled, and the
            // dialog with sound is shown if phone music is enabled. The cancel code below
            // dismisses it only under the same music setting.
            if (eventBus.getCode() == AppConstants.EQUIPMENT_2_PHONE_53) {  //报警
                if (BleUtils.isPNotification(this)) {
                    presenter.showAlarmNotification();
                }
                if (BleUtils.isPhoneMusic(this)) {
                    CallPoliceRemindDialog("设备报警提示", "设备正在报警", true);
                }
            }
            if (eventBus.getCode() == AppConstants.EQUIPMENT_2_PHONE_54) {  //取消报警
                if (BleUtils.isPhoneMusic(this)) {
                    dismissCallPoliceRemindDialog();
                }
            }
        }
    }

    @Subscribe
    public void onEvent(ConnectionEventBus eventBus) {
        if (eventBus != null) {
            // Each code maps to exactly one presenter call, except code 52, which stops the alarm
            // locally as well.
            int code = eventBus.getCode();
            if (code == 0) {
                presenter.eventBusConnect();
            } else if (code == AppConstants.EQUIPMENT_2_PHONE_50) {
                presenter.setB5(0);
            } else if (code == AppConstants.EQUIPMENT_2_PHONE_51) {
                presenter.setB5(1);
            } else if (code == AppConstants.EQUIPMENT_2_PHONE_52) {
                //关闭报警
                closeAlarm();
            } else if (code == AppConstants.EQUIPMENT_2_PHONE_60) {
                presenter.checkB6();
            } else if (code == AppConstants.EQUIPMENT_2_PHONE_70) {
                presenter.checkB7();
            } else if (code == AppConstants.EQUIPMENT_2_PHONE_80) {
                presenter.checkB8();
            } else if (code == AppConstants.EQUIPMENT_2_PHONE_90) {
                presenter.checkB9();
            } else if (code == AppConstants.EQUIPMENT_2_PHONE_61) {
                presenter.setB6(eventBus.isBuzzer(), eventBus.isVibration(), eventBus.isBolt(), eventBus.isInfrared());
            } else if (code == AppConstants.EQUIPMENT_2_PHONE_71) {
                presenter.setB7(eventBus.getCallTime());
            } else if (code == AppConstants.EQUIPMENT_2_PHONE_81) {
                presenter.setB8(eventBus.getInfraredTime());
            } else if (code == AppConstants.EQUIPMENT_2_PHONE_91) {
                presenter.setB9(eventBus.getBleTime());
            } else if (code == AppConstants.EQUIPMENT_2_PHONE_100) {//OTA Start
                // The flag is set before setOTA so that isOTA() already reports true while the OTA
                // is being set up.
                isOTA = true;
                presenter.setOTA();
            } else if (code == AppConstants.EQUIPMENT_2_PHONE_101) { //OTA OVER
                isOTA = false;
                presenter.bleIsConnected();
            }
        }
    }

    /**
     * 报警，关闭报警
     */
    private void closeAlarm() {
        // Sends the same value 2 that the dialog button sends when isSendData is true, then
        // silences the phone. The dialog itself stays open.
        presenter.setB5(2);
        stopPlay();
    }

    /**
     * 双击返回键退出软件
     */
    @Override
    public void onBackPressed() {
        // Back presses are handed to ExitUtil rather than finishing this activity directly.
        ExitUtil.exitApp(MainActivity.this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permissions are requested in a chain: code 1 is Bluetooth, and on grant it requests
        // location with code 2 and prepares the player. Denial of code 1 finishes the activity.
        // Only grantResults[0] is checked, and an empty array counts as denied.
        switch (requestCode) {
            case 1:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PermissionUtil.getLocationPermissions(), 2);
                    initMediaPlayer(type);
                } else {
                    Toast.makeText(this, "拒绝权限，将无法使用程序。", Toast.LENGTH_LONG).show();
                    finish();
                }
                break;
            case 2:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // After location is granted, the prompt screen opens only when
                    // Platform.needPrompt reports that it is needed.
                    if (Platform.needPrompt(this)) {
                        Platform.goToPrompt(this, AppConstants.REQCODE_OPEN_PROMPT);
                    }
                }
                break;
        }
    }

    /**
     * 设备报警提示
     */
    private void CallPoliceRemindDialog(String title, String msg, boolean isSendData) {
        // A second alarm while one is showing is ignored. The button sends value 2 to the device
        // only when isSendData is true, and in either case stops the sound and vibration.
        if (!dialogIsShow) {
            dialog = DialogUtils.CallPoliceRemindDialog(title, msg, new BaseDialog.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSendData) {
                        presenter.setB5(2);
                    }
                    stopPlay();
                }
            }, new BaseDialog.OnDismissListener() {
                @Override
                public void onDismiss() {
                    dialogIsShow = false;
                }
            });
            dialogIsShow = true;
            dialog.show();
            // Playback starts only after the dialog is shown, so every visible alarm is paired
            // with sound.
            startPlay();
        }
    }

    /**
     * 取消设备报警提示
     */
    private void dismissCallPoliceRemindDialog() {
        // Without a dialog nothing is stopped, so sound started elsewhere keeps playing.
        if (dialog != null) {
            dialog.dismiss();
            stopPlay();
        }
    }

    /**
     * An unmatched type keeps the previous resid. If MediaPlayer.create fails it returns null, so
     * setLooping throws and the catch leaves mediaPlayer null and the vibrator unset; startPlay
     * and stopPlay then skip both.
     */
    private void initMediaPlayer(int type) {
        try {
            switch (type) {
                case 1:
                    resid = R.raw.alert1_5s;
                    break;
                case 2:
                    resid = R.raw.alert2_5s;
                    break;
                case 3:
                    resid = R.raw.alert3_5s;
                    break;
                case 4:
                    resid = R.raw.alert4_5s;
                    break;
            }
            // The player it replaces, the field's first one or the one stopPlay reset, is released.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(this, resid);
            mediaPlayer.setLooping(loopForMedia);
            vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrator patterns alternate off and on times in milliseconds, starting with off:
            // wait 200, buzz 2000, pause 1000, buzz 2000, then with repeat index 0 the sequence
            // runs again.
            vibratorPattern = new long[]{200, 2000, 1000, 2000}; // 停止 开启 停止 开启
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startPlay() {
        // An already playing tone is not restarted, so repeated alarms do not stack.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
        // Vibration follows its own phone setting, independent of the sound.
        if (BleUtils.isPhoneVibrator(this)) {
            if (vibrator != null) {
                vibrator.vibrate(vibratorPattern, loopForVibrator ? 0 : -1);
            }
        }
    }

    private void pausePlay() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    private void stopPlay() {
        try {
            // The player is reset, released and rebuilt instead of paused, so the next startPlay
            // begins the tone from the start with a prepared player. Nothing is rebuilt if the
            // player was not playing.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.reset();
                initMediaPlayer(type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Vibration is cancelled even when the player was not playing.
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    @Override public void callPolice(boolean isSend) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup releases the player and vibration, deletes devices through the presenter,
        // removes the receiver and stops the foreground service.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
        if (presenter != null) {
            presenter.deleteDevices();
        }
        unregisterBleReceiver();
        unregisterForegroundService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration happens only on the first resume, because the receiver is removed only in
        // onDestroy.
        if (!isReceiverTag) { //避免重复注册广播
            isReceiverTag = true;
            registerReceiver(mReceiver, makeFilter());
        }
    }

    Intent mForegroundService;

    private void registerForegroundService() {
        //开启服务
        if (!ForegroundService.serviceIsLive) {
            mForegroundService = new Intent(this, ForegroundService.class);
            mForegroundService.putExtra("Foreground", "这是前台服务");
            startForegroundService(mForegroundService);
        } else {
            Log.e("TAG", "智能安全宝正在运行中...");
        }
    }

    private void unregisterForegroundService() {
        // A fresh intent is built so that stopService works even if registerForegroundService
        // never ran.
        mForegroundService = new Intent(this, ForegroundService.class);
        stopService(mForegroundService);
    }

    /**
     * 解除绑定蓝牙接收器
     */
    private void unregisterBleReceiver() {
        if (isReceiverTag) {
            isReceiverTag = false;
            unregisterReceiver(mReceiver);     //注销广播
        }
    }

    //创建广播接收
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                switch (intent.getAction()) {
                    case BluetoothAdapter.ACTION_STATE_CHANGED:  //蓝牙的开关
                        // A missing extra defaults to 0, which matches none of the adapter states,
                        // so nothing happens.
                        final int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                        switch (blueState) {
                            case BluetoothAdapter.STATE_OFF:
                                if (isDealWithBle) {
                                    isBlueOpen(false);
                                    //关闭设备的连接
                                    presenter.setIsConnectedDevices(false);
                                    MyToast.show(MainActivity.this, "蓝牙已经关闭");
                                }
                                break;
                            case BluetoothAdapter.STATE_ON:
                                if (isDealWithBle) {
                                    isBlueOpen(true);
                                    presenter.bleIsConnected();
                                    MyToast.show(MainActivity.this, "蓝牙已经打开");
                                }
                                break;
                            case BluetoothAdapter.STATE_TURNING_ON:
                                break;
                            case BluetoothAdapter.STATE_TURNING_OFF:
                                break;
                        }
                        break;
                    // ACL broadcasts arrive for any remote device, so those of others are skipped.
                    case BluetoothDevice.ACTION_ACL_DISCONNECTED:  //断开连接
                        if (!isRecordedDevice(intent)) {
                            break;
                        }
                        Log.e("BluetoothDevice~", "蓝牙设备已断开");
                        presenter.setIsConnectedDevices(false);
                        break;
                    case BluetoothDevice.ACTION_ACL_CONNECTED:  //连接
                        if (!isRecordedDevice(intent)) {
                            break;
                        }
                        Log.e("BluetoothDevice~", "蓝牙设备已连接");
                        presenter.setIsConnectedDevices(true);
                        // Only a connect of the stored device starts the foreground service.
                        registerForegroundService();
                        break;
                }
            }
        }
    };

    /**
     * True when an ACL broadcast is about the stored device.
     */
    private boolean isRecordedDevice(Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        BleDeviceModel model = BleUtils.getSP(this);
        // Compares MAC addresses. The result is false when the broadcast has no device or no
        // device is stored.
        return device != null && model != null && TextUtils.equals(device.getAddress(), model.getAddress());
    }

    /**
     * 创建IntentFilter
     */
    private IntentFilter makeFilter() {
        // The three actions match the cases handled in mReceiver, so both must be changed
        // together.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        return intentFilter;
    }

    private void bleCloseOrDiss() {
        // Marks the device as disconnected first, then asks the presenter to disconnect the stored
        // device.
        presenter.setIsConnectedDevices(false);
        presenter.bleDisConnected(BleUtils.getSP(this));  //设备断开连接
    }

}
