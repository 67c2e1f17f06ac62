/*
 * Shows and edits the settings of one device: saved values from BleUtils fill six switches and
 * three level labels. Each user change is saved back through BleUtils and posted as a
 * ConnectionEventBus with a command code. Switch input stays off until updateUI reports a
 * connection, and onClick also rejects changes while isConnectionBle is false. EventBus
 * subscribers bring in signal strength, battery level, connection state and device replies, and
 * these update the views without sending anything back. Once camera permission is granted, the
 * logo image is taken or picked, cropped, saved and announced through onActivityResult.
 */
package com.daldevan.findmodel.main.view.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.norvavel.commonframework.common.base.BaseActivity;
import com.norvavel.commonframework.common.base.ToolBarModel;
import com.norvavel.commonframework.common.base.utils.ClickUtils;
import com.norvavel.commonframework.common.base.utils.EventBusUtils;
import com.norvavel.commonframework.common.base.utils.ImageUtils;
import com.norvavel.commonframework.common.base.view.MyToast;
import com.norvavel.commonframework.common.permission.PermissionHelper;
import com.norvavel.commonframework.common.permission.PermissionInterface;
import com.norvavel.commonframework.common.permission.PermissionUtil;
import com.norvavel.commonframework.utils.PhotoFromPhotoAlbum;
import com.norvavel.commonframework.utils.SelectPhotoDialog;
import com.daldevan.findmodel.R;
import com.daldevan.findmodel.common.utils.AppConstants;
import com.daldevan.findmodel.common.utils.LogUtil;
import com.daldevan.findmodel.main.model.EquipmentModel;
import com.daldevan.findmodel.main.model.LogEventBus;
import com.daldevan.findmodel.main.model.UpdateBatteryEventBus;
import com.daldevan.findmodel.main.model.UpdateLogoEventBus;
import com.daldevan.findmodel.main.presenter.DeviceSettingPresenter;
import com.daldevan.findmodel.main.view.interfaces.IDeviceSettingView;
import com.daldevan.findmodel.main.view.utils.ConnectionEventBus;
import com.daldevan.findmodel.main.view.utils.DeviceEventBus;
import com.daldevan.findmodel.main.view.utils.RSSIEventBus;
import com.daldevan.findmodel.main.view.utils.UpdateDeviceEventBus;
import com.daldevan.findmodel.search.view.utils.BleUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the view for DeviceSettingPresenter, reached through the inherited presenter field, and
 * as the PermissionInterface that PermissionHelper is built with.
 */
public class DeviceSettingActivity  extends BaseActivity<DeviceSettingPresenter> implements IDeviceSettingView, PermissionInterface {
    private RelativeLayout lyLeft;
    private TextView tvTitle;
    private LinearLayout lyOTAUP;
    private LinearLayout lyOTA;
    private SelectPhotoDialog selectPhotoDialog;
    /**
     * Set only by the permission callbacks; while it is false, a logo tap requests permission
     * instead of opening the photo dialog.
     */
    private boolean isPhotoPermission;
    /**
     * Created by checkPermissions or by onRequestPermissionsResult, whichever runs first.
     */
    private PermissionHelper mPermissionHelper;
    private TextView tvRssi;
    private TextView tvConnection;
    private Switch switch1;
    private Switch switch2;
    private Switch switch3;
    private Switch switch4;
    private Switch switch5;
    private Switch switch6;
    private LinearLayout lyCallTime;
    private TextView tvCallTime;
    private LinearLayout lyInfraredTime;
    private TextView tvInfraredTime;
    private LinearLayout lyBleTime;
    private TextView tvBleTime;
    private TextView tvDelete;
    protected TextView tvLog;
    protected ScrollView scrollView;
    /**
     * Mirrors the last state passed to updateUI; onClick checks it before any switch or level row
     * may act.
     */
    private boolean isConnectionBle;
    private ImageView ivRssi;
    private ImageView ivLogo;
    /**
     * Starts false and reaches LogUtil in initView as a copied primitive, so later changes here
     * would not reach that listener; it also gates onEvent(LogEventBus).
     */
    private boolean isPrintLog = false;
    private ImageView ivRefresh;
    private TextView tvBatteryLevel;

    @Override
    protected void setToolbarTitle(ToolBarModel toolBarModel) {
        super.setToolbarTitle(toolBarModel);
        // The toolbar is hidden in initView, so the visible title comes from tvTitle, which
        // addEvents sets to the same string.
        toolBarModel.centerText = getString(R.string.title_start);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_setting;
    }

    @Override
    protected void initView() {
        hideToolbar();
        lyOTAUP = findViewById(R.id.lyOTAUP);
        lyOTA = findViewById(R.id.lyOTA);
        lyLeft = findViewById(R.id.lyLeft);
        tvTitle = findViewById(R.id.tvTitle);
        tvRssi = findViewById(R.id.tvRssi);
        tvLog = findViewById(R.id.tv_log);
        scrollView = findViewById(R.id.scrollView);
        tvConnection = findViewById(R.id.tvConnection);
        switch1 = findViewById(R.id.switch1);
        switch2 = findViewById(R.id.switch2);
        switch3 = findViewById(R.id.switch3);
        switch4 = findViewById(R.id.switch4);
        switch5 = findViewById(R.id.switch5);
        switch6 = findViewById(R.id.switch6);
        lyCallTime = findViewById(R.id.lyCallTime);
        tvCallTime = findViewById(R.id.tvCallTime);
        lyInfraredTime = findViewById(R.id.lyInfraredTime);
        tvInfraredTime = findViewById(R.id.tvInfraredTime);
        lyBleTime = findViewById(R.id.lyBleTime);
        tvBleTime = findViewById(R.id.tvBleTime);
        tvDelete = findViewById(R.id.tvDelete);
        ivRssi = findViewById(R.id.ivRssi);
        ivLogo = findViewById(R.id.ivLogo);
        ivRefresh = findViewById(R.id.ivRefresh);
        tvBatteryLevel = findViewById(R.id.tvBatteryLevel);
        // Receives isPrintLog by value, so LogUtil sees the flag as it stands at this moment.
        LogUtil.initTvLogTouchListener(scrollView, tvLog, isPrintLog);
        // The numeric signal reading stays hidden even though onEvent(RSSIEventBus) keeps writing
        // to it; loadImage draws the signal into ivRssi instead.
        tvRssi.setVisibility(View.GONE);
        lyOTAUP.setVisibility(View.GONE);
    }

    @Override
    protected void addEvents() {
        tvTitle.setText(getString(R.string.title_start));
        // Every control routes to the single onClick below, which tells them apart by identity.
        lyOTA.setOnClickListener(this);
        lyLeft.setOnClickListener(this);
        switch1.setOnClickListener(this);
        switch2.setOnClickListener(this);
        switch3.setOnClickListener(this);
        switch4.setOnClickListener(this);
        switch5.setOnClickListener(this);
        switch6.setOnClickListener(this);
        lyCallTime.setOnClickListener(this);
        lyInfraredTime.setOnClickListener(this);
        lyBleTime.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        ivLogo.setOnClickListener(this);
        // switch6 is a phone-side setting read from BleUtils.isPhoneMusic, not from the device
        // model that updateData reads.
        switch6.setChecked(BleUtils.isPhoneMusic(this));
        selectPhotoDialog = new SelectPhotoDialog(this);
        // The refresh spinner keeps running until updateUI reports a connection.
        showAnimation(true);
        updateData();
        // Must come after the setOnClickListener calls above, because attaching a click listener
        // makes an Android view clickable again. This leaves all six switches inert until
        // updateUI(true, ...) re-enables them.
        setSwitch(false);
        String imageSp = BleUtils.getImageSp(this);
        // An empty saved path keeps the layout's default logo.
        if (!TextUtils.isEmpty(imageSp)) {
            ImageUtils.loadImage(this, imageSp, R.drawable.icon, ivLogo);
        }
    }

    /**
     * setChecked fires no click listener, so loading these stored values sends no command.
     */
    private void updateData() {
        EquipmentModel equipmentModel = BleUtils.getEquipmentModel(this);
        switch1.setChecked(equipmentModel.isEquipment());
        setCallTime(equipmentModel.getAlarmTime());
        switch2.setChecked(equipmentModel.isBuzzer());
        switch3.setChecked(equipmentModel.isVibration());
        switch4.setChecked(equipmentModel.isRSSI());
        setBleTime(equipmentModel.getRSSIJuli());
        switch5.setChecked(equipmentModel.isInfrared());
        setInfraredTime(equipmentModel.getInfraredJuli());
    }

    /**
     * Only updateUI calls this with true, and this class never calls it with false after a
     * disconnect, which is why onClick also checks isConnectionBle.
     */
    private void setSwitch(boolean isClickable) {
        switch1.setClickable(isClickable);
        switch2.setClickable(isClickable);
        switch3.setClickable(isClickable);
        switch4.setClickable(isClickable);
        switch5.setClickable(isClickable);
        switch6.setClickable(isClickable);
    }

    @Override
    public void onClick(View view) {
        // Back, logo and delete are handled before the connection check, so they work while the
        // device is offline.
        if (view == lyLeft) {
            finish();
        } else if (view == lyOTA) {
            // Acts only when ClickUtils.isFastClick returns true, the same gate used for every
            // action below.
            if (ClickUtils.isFastClick()){
                presenter.goToAirUpgradeActivity();
            }
        } else if (view == ivLogo){
            if (!ClickUtils.isFastClick()){
                return;
            }
            if (isPhotoPermission){
                showPhotoDialog();
            }else {
                // A granted request only sets isPhotoPermission, so the dialog opens on the next
                // tap.
                checkPermissions();
            }
            return;
        } else if (view == tvDelete){
            if (!ClickUtils.isFastClick()){
                return;
            }
            presenter.showCleanDialog();
            return;
        }
        // Every remaining control needs a live connection.
        if (!isConnectionBle) {
            MyToast.show(this, "设备未连接不可操作");
            // A switch has already flipped itself, so it is turned back to the state last sent.
            if (view instanceof Switch) {
                ((Switch) view).setChecked(!((Switch) view).isChecked());
            }
            return;
        }
        // Android has already toggled the switch before this listener runs. When the click gate
        // passes, the new state is kept and sent; otherwise the toggle is undone so the switch
        // matches the last sent state.
        if (view == switch1){
            if (ClickUtils.isFastClick()) {
                switch1.setChecked(switch1.isChecked());
                // sendB5 reads switch1's new state, so it must run after the toggle; checked sends
                // code 0x33 and unchecked sends 0x34.
                sendB5();
            } else {
                switch1.setChecked(!switch1.isChecked());
            }
        }else if (view == switch2){
            if (ClickUtils.isFastClick()) {
                switch2.setChecked(switch2.isChecked());
                // A change to any of switch2 to switch5 resends all four flags together through
                // sendB6.
                sendB6();
            } else {
                switch2.setChecked(!switch2.isChecked());
            }
        }else if (view == switch3){
            if (ClickUtils.isFastClick()) {
                switch3.setChecked(switch3.isChecked());
                sendB6();
            } else {
                switch3.setChecked(!switch3.isChecked());
            }
        }else if (view == switch4){
            if (ClickUtils.isFastClick()) {
                switch4.setChecked(switch4.isChecked());
                sendB6();
            } else {
                switch4.setChecked(!switch4.isChecked());
            }
        }else if (view == switch5){
            if (ClickUtils.isFastClick()) {
                switch5.setChecked(switch5.isChecked());
                sendB6();
            } else {
                switch5.setChecked(!switch5.isChecked());
            }
        }else if (view == switch6){
            if (ClickUtils.isFastClick()) {
                switch6.setChecked(switch6.isChecked());
                // switch6 is stored on the phone only; no ConnectionEventBus is posted for it.
                BleUtils.setPhoneMusic(this, switch6.isChecked());
            } else {
                switch6.setChecked(!switch6.isChecked());
            }
        }else if (view == lyCallTime){
            if (ClickUtils.isFastClick()) {
                presenter.showCallTime();
            }
        }else if (view == lyInfraredTime){
            if (ClickUtils.isFastClick()) {
                presenter.showInfraredTime();
            }
        }else if (view == lyBleTime){
            if (ClickUtils.isFastClick()) {
                presenter.showBleTime();
            }
        }
    }

    /**
     * Turns off switch2 and switch3 and resends all four flags, so switch4 and switch5 are sent as
     * they currently stand.
     */
    @Override
    public void closeVoice() {
        switch2.setChecked(false);
        switch3.setChecked(false);
        sendB6();
    }

    private void showAnimation(boolean isShow) {
        Animation refreshAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_upload_progress);
        refreshAnim.setInterpolator(new LinearInterpolator());
        // Hiding uses INVISIBLE rather than GONE, so the icon keeps its space in the layout.
        if (isShow) {
            ivRefresh.setVisibility(View.VISIBLE);
            ivRefresh.setAnimation(refreshAnim);
        } else {
            ivRefresh.setVisibility(View.INVISIBLE);
            ivRefresh.clearAnimation();
        }
    }

    private void showPhotoDialog(){
        if (!selectPhotoDialog.isShowing()) {
            selectPhotoDialog.show();
        }
    }

    @Subscribe
    public void onEvent(RSSIEventBus eventBus) {
        // The reading is passed on only while a presenter exists; without one, tvRssi is also left
        // unchanged.
        if (eventBus != null) {
            int rssi = eventBus.getRssi();
            if (presenter != null){
                presenter.signalStrength(rssi);
                tvRssi.setText("" + rssi);
            }
        }
    }

    @Override
    public void loadImage(Object res) {
        ImageUtils.loadRSSI(this, res, R.drawable.img_signal_0, ivRssi);
    }

    @Override
    public void updateUI(boolean isConnection, boolean isShowAnim) {
        // Only the connected branch re-enables switch input; the disconnected branch restarts the
        // spinner and leaves clickability as it was.
        if (isConnection){
            tvConnection.setText("设备已连接");
            tvConnection.setTextColor(color(R.color.C_00D294));
            showAnimation(false);
            isConnectionBle = true;
            setSwitch(true);
        } else {
            tvConnection.setText("未连接");
            tvConnection.setTextColor(color(R.color.C_626262));
            isConnectionBle = false;
            showAnimation(true);
        }
    }

    @Override
    public void updateBatteryLevel(String batteryLevel) {
        // The value is shown as given with a percent sign appended, so "85" becomes "85%".
        tvBatteryLevel.setText(batteryLevel + "%");
    }

    @Subscribe
    public void onEvent(UpdateBatteryEventBus eventBus) {
        // Null or empty levels are ignored, so the last shown value stays.
        if (eventBus != null && !TextUtils.isEmpty(eventBus.getBatteryLevel())) {
            updateBatteryLevel(eventBus.getBatteryLevel());
        }
    }

    @Subscribe
    public void onEvent(UpdateDeviceEventBus eventBus) {
        if (eventBus != null) {
            // Type 0 leads to the connected state and type 1 to the disconnected state; any other
            // type changes nothing.
            if (eventBus.getType() == 0){
                updateUI(true, true);
            }else if (eventBus.getType() ==  1){
                updateUI(false, false);
            }
        }
    }

    @Subscribe
    public void onEvent(DeviceEventBus eventBus) {
        if (eventBus != null) {
            // Each code is tested separately, not as an else chain. Codes 0x33 and 0x35 check
            // switch1, 0x34 and 0x36 uncheck it, 0x3C copies four flags, and 0x46, 0x50 and 0x5A
            // set the three level labels. None of these setChecked calls fires a click listener,
            // so nothing is echoed back.
            if (eventBus.getCode() == 0x33){
                switch1.setChecked(true);
            }
            if (eventBus.getCode() == 0x34){
                switch1.setChecked(false);
            }
            if (eventBus.getCode() == 0x3C){
                switch2.setChecked(eventBus.isBuzzer());
                switch3.setChecked(eventBus.isVibration());
                switch4.setChecked(eventBus.isBolt());
                switch5.setChecked(eventBus.isInfrared());
            }
            if (eventBus.getCode() == 0x46){
                setCallTime(eventBus.getCallTime());
            }
            if (eventBus.getCode() == 0x50){
                setInfraredTime(eventBus.getInfraredTime());
            }
            if (eventBus.getCode() == 0x5A){
                setBleTime(eventBus.getBleTime());
            }
            if (eventBus.getCode() == 0x35){
                switch1.setChecked(true);
            }
            if (eventBus.getCode() == 0x36){
                switch1.setChecked(false);
            }
        }
    }

    @Override
    public void updateCallTime(int callTime) {
        // Shows the new value and then saves and sends it; unlike updateData, this path does reach
        // the device.
        setCallTime(callTime);
        sendB7(callTime);
    }

    @Override
    public void updateInfraredTime(int infraredTime) {
        setInfraredTime(infraredTime);
        sendB8(infraredTime);
    }

    @Override
    public void updateBleTime(int bleTime) {
        setBleTime(bleTime);
        sendB9(bleTime);
    }

    private void setCallTime(int time){
        // Every branch overwrites this initial text, so any value other than the three CALLTIME
        // constants shows the default-branch label.
        String timeText = "30秒";
        switch (time){
            case AppConstants.CALLTIME_1:
                timeText = "30秒";
                break;
            case AppConstants.CALLTIME_2:
                timeText = "60秒";
                break;
            case AppConstants.CALLTIME_3:
                timeText = "90秒";
                break;
            default:
                timeText = "无限";
                break;
        }
        tvCallTime.setText(timeText);
    }

    private void setInfraredTime(int time){
        // A value that matches no INFRARED constant leaves the label blank.
        String timeText = "";
        switch (time){
            case AppConstants.INFRARED_5:
                timeText = "等级五";
                break;
            case AppConstants.INFRARED_4:
                timeText = "等级四";
                break;
            case AppConstants.INFRARED_3:
                timeText = "等级三";
                break;
            case AppConstants.INFRARED_2:
                timeText = "等级二";
                break;
            case AppConstants.INFRARED_1:
                timeText = "等级一";
                break;
        }
        tvInfraredTime.setText(timeText);
    }

    private void setBleTime(int time){
        // A value that matches no RSSI constant leaves the label blank.
        String timeText = "";
        switch (time){
            case AppConstants.RSSI_1:
                timeText = "等级一";
                break;
            case AppConstants.RSSI_2:
                timeText = "等级二";
                break;
            case AppConstants.RSSI_3:
                timeText = "等级三";
                break;
        }
        tvBleTime.setText(timeText);
    }

    public void sendB5(){
        // Saves first and then posts; the saved value is what updateData reloads the next time
        // this screen opens.
        BleUtils.setEquipmentSP(this, switch1.isChecked());
        EventBusUtils.sendEvent(new ConnectionEventBus(switch1.isChecked() ? 0x33 : 0x34));
    }

    public void sendB6(){
        // Stores and posts the four flags in the same order, switch2 to switch5, and the post uses
        // code 0x3D.
        BleUtils.setForSwitchSP(this, switch2.isChecked(),switch3.isChecked(),switch4.isChecked(),switch5.isChecked());
        EventBusUtils.sendEvent(new ConnectionEventBus(0x3D,switch2.isChecked(),switch3.isChecked(),switch4.isChecked(),switch5.isChecked()));
    }

    public void sendB7(int time){
        BleUtils.setAlarmTimeSP(this, time);
        // sendB7, sendB8 and sendB9 share one shape: save the level, then post it with its own
        // code, 0x47, 0x51 or 0x5B.
        EventBusUtils.sendEvent(new ConnectionEventBus(0x47, time));
    }

    public void sendB8(int time){
        BleUtils.setInfraredJuliSP(this, time);
        EventBusUtils.sendEvent(new ConnectionEventBus(0x51, time));
    }

    public void sendB9(int time){
        BleUtils.setRSSIJuliSP(this, time);
        EventBusUtils.sendEvent(new ConnectionEventBus(0x5B, time));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the refresh animation so the spinner stops with the screen.
        showAnimation(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four conditions must hold; if the dialog's own onActivityResult returns false, the
        // result is left unhandled here.
        if (resultCode == RESULT_OK && presenter != null && selectPhotoDialog != null && selectPhotoDialog.onActivityResult(requestCode, resultCode, data)) {
            // Camera and gallery results both go to cropPhoto at 300 by 300; only the CROPED_PHOTO
            // result that follows is saved.
            if (requestCode == SelectPhotoDialog.TAKE_REQUEST) {
                List imageList = selectPhotoDialog.getImageList();
                if (imageList != null && imageList.size() > 0) {
                    // Only the first captured image is cropped.
                    String path = (String) imageList.get(0);
                    selectPhotoDialog.cropPhoto(path, 300, 300);
                }
            } else if (requestCode == SelectPhotoDialog.PICK_REQUEST) {
                String filePath = PhotoFromPhotoAlbum.getRealPathFromUri(this, data.getData());
                selectPhotoDialog.cropPhoto(filePath, 300, 300);
            } else if (requestCode == SelectPhotoDialog.CROPED_PHOTO) {
                String photo = "file://" + selectPhotoDialog.getCropPhoto();
                BleUtils.setImageSP(this, photo);
                ImageUtils.loadImage(this, photo, R.drawable.ic_add_ic, ivLogo);
                // Posts UpdateLogoEventBus so subscribers can reload the logo.
                EventBusUtils.sendEvent(new UpdateLogoEventBus());
            }
        }
    }

    private void checkPermissions() {
        // Builds a fresh helper for each request, with this activity as its PermissionInterface.
        mPermissionHelper = new PermissionHelper(this, this);
        mPermissionHelper.requestPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A screen recreated during the dialog has no helper yet, so one is made here.
        if (mPermissionHelper == null) {
            mPermissionHelper = new PermissionHelper(this, this);
        }
        // When the helper handles the result, the base class is skipped.
        if (mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
            //权限请求结果，并已经处理了该回调
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public String[] getPermissions() {
        // The requested list comes from PermissionUtil.getCameraPermissions.
        return PermissionUtil.getCameraPermissions();
    }

    @Override
    public void requestPermissionsSuccess() {
        isPhotoPermission = true;
    }

    @Override
    public void requestPermissionsFail() {
        isPhotoPermission = false;
    }

    @Override
    public int getPermissionsRequestCode() {
        // Fixed request code given to PermissionHelper for this screen's permission request.
        return 4096;
    }

    @Subscribe
    public void onEvent(LogEventBus eventBus) {
        // Prints only when isPrintLog is true and tvLog exists.
        if (isPrintLog && eventBus != null && tvLog != null) {
            LogUtil.printLog(eventBus.getLog());
        }
    }
}
