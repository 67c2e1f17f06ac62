/*
 * Lists the conditions the app needs: network, Bluetooth, location permission and the
 * battery-optimization exemption, plus auto-start, keep-alive and permission-settings rows. Each
 * row lets the user open the screen that fixes it. addEvents reads the Bluetooth and location
 * state into two flags and calls update1 to update4, which set each row's clickability, on/off
 * icon and extra layout. Taps open a system screen or a permission request, and the answers come
 * back through onActivityResult and the PermissionInterface callbacks, which set a flag and redraw
 * the affected row. Separate request codes keep these flows apart.
 */
package com.daldevan.findmodel.setting.view.ui;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvavel.commonframework.common.base.BaseActivity;
import com.norvavel.commonframework.common.base.ToolBarModel;
import com.norvavel.commonframework.common.base.utils.ClickUtils;
import com.norvavel.commonframework.common.base.utils.Platform;
import com.norvavel.commonframework.common.permission.PermissionHelper;
import com.norvavel.commonframework.common.permission.PermissionInterface;
import com.norvavel.commonframework.common.permission.PermissionUtil;
import com.daldevan.findmodel.R;
import com.daldevan.findmodel.common.utils.AppConstants;
import com.daldevan.findmodel.setting.presenter.PermissionSettingPresenter;
import com.daldevan.findmodel.setting.view.interfaces.IPermissionSettingView;
import com.daldevan.findmodel.setting.view.utils.PermissionPageUtils;

public class PermissionSettingActivity extends BaseActivity<PermissionSettingPresenter> implements IPermissionSettingView, PermissionInterface {

    /**
     * ly1 to ly7 are the tappable rows; ly11 to ly44 are extra layouts for rows 1 to 4, shown only
     * while that row's condition is unmet.
     */
    private LinearLayout ly1,ly2,ly3,ly4,ly5,ly6,ly7;
    private LinearLayout ly11,ly22,ly33,ly44;


    /**
     * iv1 to iv4 hold the on/off icons for rows 1 to 4; rows 5 to 7 show no state.
     */
    private ImageView iv1,iv2,iv3,iv4;
    private TextView tvPhoneStr;

    /** 蓝牙适配器*/
    public BluetoothAdapter bluetoothAdapter;
    private BluetoothManager bluetoothManager;

    /**
     * Created for each location request, and in onRequestPermissionsResult if still null, so
     * results can be routed to it.
     */
    private PermissionHelper mPermissionHelper;
    @Override
    protected void setToolbarTitle(ToolBarModel toolBarModel) {
        super.setToolbarTitle(toolBarModel);
        toolBarModel.centerText = getString(R.string.drawer_text_2);
    }

    /**
     * Cached states for rows 2 and 3. update2 and update3 read only these flags, so each change
     * must set the flag before redrawing.
     */
    private boolean isOpenBle;
    private boolean isOpenLocation;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission_setting;
    }

    @Override
    protected void initView() {
        ly1 = findViewById(R.id.ly1);
        ly11 = findViewById(R.id.ly11);
        iv1 = findViewById(R.id.iv1);

        ly2 = findViewById(R.id.ly2);
        ly22 = findViewById(R.id.ly22);
        iv2 = findViewById(R.id.iv2);

        ly3 = findViewById(R.id.ly3);
        ly33 = findViewById(R.id.ly33);
        iv3 = findViewById(R.id.iv3);

        ly4 = findViewById(R.id.ly4);
        ly44 = findViewById(R.id.ly44);
        iv4 = findViewById(R.id.iv4);

        ly5 = findViewById(R.id.ly5);
        ly6 = findViewById(R.id.ly6);
        ly7 = findViewById(R.id.ly7);

        tvPhoneStr  = findViewById(R.id.tvPhoneStr);
    }

    @Override
    protected void addEvents() {
        ly1.setOnClickListener(this);
        ly2.setOnClickListener(this);
        ly3.setOnClickListener(this);
        ly4.setOnClickListener(this);
        ly5.setOnClickListener(this);
        ly6.setOnClickListener(this);
        ly7.setOnClickListener(this);

        /**
         * 蓝牙状态值
         */
        //获取蓝牙适配器
        bluetoothManager =  (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // getSystemService can return null, and getAdapter returns null on devices without
        // Bluetooth. In either case bluetoothAdapter stays null and the check below treats
        // Bluetooth as off.
        if(null!=bluetoothManager){
            bluetoothAdapter = bluetoothManager.getAdapter();
        }
        if (bluetoothAdapter != null  && bluetoothAdapter.isEnabled()) {
            isOpenBle = true;
        } else {
            isOpenBle = false;
        }
        // Location counts as on only when fine location permission is granted; whether location
        // services are switched on is not checked.
        isOpenLocation = PermissionUtil.hasPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);

        // These run after the listeners are set because setOnClickListener makes a view clickable
        // again; the update calls then switch clickability off for rows that are already on. For
        // example, with Bluetooth enabled, update2 makes ly2 unclickable, shows the on icon and
        // hides ly22.
        update1();
        update2();
        update3();
        update4();

        tvPhoneStr.setText(PermissionPageUtils.getPhoneStr());
    }


    @Override
    public void onClick(View v) {
        // Views are compared by reference, and every branch acts only when isFastClick returns
        // true.
        if(v==ly1){
            if (ClickUtils.isFastClick()) {
                /** 联网*/
                if(!Platform.isNetworkAvailable(this)){
                    presenter.goToAppSettingPage();
                }
            }
        }else if(v==ly2){
            if (ClickUtils.isFastClick()) {
                /** 蓝牙*/
                if (bluetoothAdapter != null  && bluetoothAdapter.isEnabled()) {
                    isOpenBle = true;
                } else {
                    isOpenBle = false;
                }
                if(!isOpenBle){
                    openBle();
                }
            }
        }else if(v==ly3){
            if (ClickUtils.isFastClick()) {
                /** 定位*/
                if(!isOpenLocation){
                    openLocation();
                }
            }
        }else if(v==ly4){
            if (ClickUtils.isFastClick()) {
                // needPrompt is asked at tap time, so the exemption screen opens only while the
                // presenter still reports it is needed.
                if(presenter.needPrompt()){
                    /** 不活跃策略*/
                    goToPrompt();
                }
            }
        }else if(v==ly5){
            // Rows 5 and 6 both lead to the same app settings page through the presenter.
            if (ClickUtils.isFastClick()) {
                /** 自启动*/
                presenter.goToAppSettingPage();
            }
        }else if(v==ly6){
            if (ClickUtils.isFastClick()) {
                /** 后台保活*/
                presenter.goToAppSettingPage();
            }
        }else if(v==ly7){
            if (ClickUtils.isFastClick()) {
                /** 权限设置*/
                presenter.goToPermissionPage();
            }
        }
    }

    /**
     * Row 1 has no cached flag; the network is queried on each call, and update1 runs only once,
     * from addEvents, so the row reflects the state at setup.
     */
    private void update1(){
        /**联网*/
        ly1.setClickable(!Platform.isNetworkAvailable(this));
        loadImage(iv1,Platform.isNetworkAvailable(this));
        loadLinearLayout(ly11,!Platform.isNetworkAvailable(this));
    }
    private void update2(){
        ly2.setClickable(!isOpenBle);
        loadImage(iv2,isOpenBle);
        loadLinearLayout(ly22,!isOpenBle);
    }
    private void update3(){
        ly3.setClickable(!isOpenLocation);
        loadImage(iv3,isOpenLocation);
        loadLinearLayout(ly33,!isOpenLocation);
    }
    /**
     * Row 4 is inverted against the others: needPrompt true means the exemption is still missing,
     * so the row is clickable, the icon shows off and ly44 is visible.
     */
    private void update4(){
        ly4.setClickable(presenter.needPrompt());
        loadImage(iv4,!presenter.needPrompt());
        loadLinearLayout(ly44,presenter.needPrompt());
    }

    private void loadImage(ImageView iv,boolean isOn){
        iv.setBackgroundResource(isOn? R.drawable.ic_list_authority_on:R.drawable.ic_list_authority_off);
    }
    /**
     * GONE rather than INVISIBLE, so a hidden layout takes no space.
     */
    private void loadLinearLayout(LinearLayout ll,boolean isVisible){
        ll.setVisibility(isVisible? View.VISIBLE:View.GONE);
    }

    /**
     * 打开蓝牙
     */
    public void openBle() {
        // This action string equals BluetoothAdapter.ACTION_REQUEST_ENABLE; the system dialog's
        // outcome returns in onActivityResult under REQCODE_OPEN_BT.
        Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
        startActivityForResult(intent, AppConstants.REQCODE_OPEN_BT);
    }
    private void openLocation() {
        // Posting to the main looper defers the permission request until the current click
        // handling has returned.
        new Handler(this.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                checkPermissions();
            }
        });
    }

    public void goToPrompt(){
        try {
            Intent localIntent = new Intent();
            localIntent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            // The package URI names this app, so the system screen asks about exempting it. Any
            // exception, such as no activity handling the action, is caught and only printed,
            // leaving row 4 unchanged.
            localIntent.setData(Uri.parse("package:" + Platform.getPackageName(getContext())));
            startActivityForResult(localIntent,AppConstants.REQCODE_OPEN_PROMPT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The adapter is read instead of trusting resultCode. On success the flag and row are
        // refreshed; on failure only the flag is set, and row 2 already shows off because it was
        // tappable only while off.
        if (requestCode == AppConstants.REQCODE_OPEN_BT) {
            if (bluetoothAdapter != null  && bluetoothAdapter.isEnabled()) {
                isOpenBle = true;
                update2();
            } else {
                isOpenBle = false;
            }
        }else if(requestCode == AppConstants.REQCODE_OPEN_PROMPT){
            update4();
        }
    }

    private void checkPermissions(){
        // This activity is both host and PermissionInterface, so the helper takes its permission
        // list and request code from getPermissions and getPermissionsRequestCode below.
        mPermissionHelper = new PermissionHelper(this, this);
        mPermissionHelper.requestPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The helper consumes results for its own code (0x1000). Any other code falls through to
        // the base class. A screen recreated during the dialog has no helper yet, so one is made here.
        if (mPermissionHelper == null) {
            mPermissionHelper = new PermissionHelper(this, this);
        }
        if(mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)){
            return;
        }
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    public String[] getPermissions() {
        return PermissionUtil.getLocationPermissions();
    }

    @Override
    public void requestPermissionsSuccess() {
        isOpenLocation = true;
        update3();
    }

    @Override
    public void requestPermissionsFail() {
        // A denial only clears the flag; row 3 is not redrawn, and it already shows off since it
        // could be tapped only while off.
        isOpenLocation = false;
    }

    @Override
    public int getPermissionsRequestCode() {
        //设置权限请求requestCode，只有不跟onRequestPermissionsResult方法中的其他请求码冲突即可。
        return 0x1000;
    }
}
