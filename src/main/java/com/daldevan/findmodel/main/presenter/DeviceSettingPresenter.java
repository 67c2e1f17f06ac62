/*
 * Drives the device settings screen. On attach it reads the device, its connection state and its
 * battery level from the screen's Bundle, then it answers view actions. Unbinding goes through a
 * confirm dialog; after a short delay it clears the stored BLE data, broadcasts
 * DeleteDevicesEventBus and closes the screen. The three settings pickers are built on first use
 * and cached in fields, and each picker's listener turns the chosen row index into an AppConstants
 * value for the view. Signal strength is mapped to one of six images.
 */
package com.daldevan.findmodel.main.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.norvavel.commonframework.common.base.BasePresenter;
import com.norvavel.commonframework.common.base.utils.EventBusUtils;
import com.norvavel.commonframework.common.base.utils.JumpUtil;
import com.norvavel.commonframework.common.base.view.BaseDialog;
import com.daldevan.findmodel.R;
import com.daldevan.findmodel.common.interfaces.IStringPickerListenter;
import com.daldevan.findmodel.common.utils.AppConstants;
import com.daldevan.findmodel.common.utils.DialogUtils;
import com.daldevan.findmodel.common.utils.TimePickerUtils;
import com.daldevan.findmodel.dfu.ui.AirUpgradeActivity;
import com.daldevan.findmodel.main.model.DeleteDevicesEventBus;
import com.daldevan.findmodel.main.view.interfaces.IDeviceSettingView;
import com.daldevan.findmodel.main.view.utils.ConnectionEventBus;
import com.daldevan.findmodel.search.model.BleDeviceModel;
import com.daldevan.findmodel.search.view.utils.BleUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceSettingPresenter extends BasePresenter<IDeviceSettingView> {

    /**
     * Null until onAttach sets it; onAttach's branch and goToAirUpgradeActivity both do nothing
     * while it is null.
     */
    private BleDeviceModel model;// 连接的设备对象 model

    /**
     * Each picker is created lazily by its show method and reused while it is not on screen.
     */
    private OptionsPickerView pvCallTime;// 报警时长选择器
    private OptionsPickerView pvInfraredTime;// 防盗设置选择器
    private OptionsPickerView pvBleTime;// 防丢距离选择器

    @Override
    public void onAttach() {
        // The keys "model", "isConnected" and "batteryLevel" must match what the opening screen
        // put in the Bundle; a missing boolean reads as false.
        Bundle bundle = getBundle();
        model = (BleDeviceModel) bundle.getSerializable("model");
        boolean isConnected = bundle.getBoolean("isConnected");
        String batteryLevel = bundle.getString("batteryLevel");
        if (model != null) {
            if (isConnected) {
                view.updateUI(true, false);
                view.updateBatteryLevel(batteryLevel);
            } else {
                // When the device is not connected the view is not updated here; a
                // ConnectionEventBus carrying 0 is posted on the event bus instead.
                EventBusUtils.sendEvent(new ConnectionEventBus(0));
            }
        }

    }

    /**
     * 跳转到OTA升级页面
     */
    public void goToAirUpgradeActivity() {
        // The model is passed on so the upgrade screen gets the same device; a model without a BLE
        // name opens nothing.
        if (model != null && !TextUtils.isEmpty(model.getBleName())) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("model", model);
            JumpUtil.jump(getContext(), AirUpgradeActivity.class, bundle);
        }
    }

    /**
     * 显示解绑提示框
     */
    public void showCleanDialog() {
        // Only the second button has a listener; choosing it calls view.closeVoice first and then
        // schedules the removal.
        DialogUtils.showTwoBtnDialog(getContext(), "设备解绑",
                "解绑设备后,再次使用需要重新绑定设备,是否确认解绑。", new String[]{"取消", "解绑"},
                new BaseDialog.OnClickListener[]{null, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        view.closeVoice();
                        deleteDevices();
                    }
                }});
    }

    /**
     * 删除设备
     */
    private void deleteDevices() {
        // The Handler binds to the Looper of the thread that handles the click, so the body runs
        // on that thread 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The stored device is removed before DeleteDevicesEventBus goes out, so
                // subscribers that read the stored data no longer see it; the screen is finished
                // last.
                BleUtils.removeBleSP(getContext());
                EventBusUtils.sendEvent(new DeleteDevicesEventBus());
                finish();
            }
        }, 500);
    }

    /**
     * 根据RSSI的值匹配对应的图片
     *
     * @param rssi 信号强度
     */
    public void signalStrength(int rssi) {
        // Example: -65 fails the first two checks and passes rssi >= -70, so img_signal_3 is
        // shown; any value below -100 loads nothing and leaves the current image.
        if (rssi >= -40) {// >= -40
            view.loadImage(R.drawable.img_signal_5);
        } else if (rssi >= -60) {// [-60, -40)
            view.loadImage(R.drawable.img_signal_4);
        } else if (rssi >= -70) {// [-70, -60)
            view.loadImage(R.drawable.img_signal_3);
        } else if (rssi >= -75) {// [-75, -70)
            view.loadImage(R.drawable.img_signal_2);
        } else if (rssi >= -85) {// [-85, -75)
            view.loadImage(R.drawable.img_signal_1);
        } else if (rssi >= -100) {// [-100, -85)
            view.loadImage(R.drawable.img_signal_0);
        }
    }

    /**
     * The row index follows the order of getCallTime, so index 2 maps to CALLTIME_3; an index
     * outside 0 to 3 keeps CALLTIME_1.
     */
    IStringPickerListenter callTimeListener = new IStringPickerListenter() {
        @Override
        public void stringPickerListenter(int postion, String name) {
            int callTime = AppConstants.CALLTIME_1;
            switch (postion) {
                case 0:
                    callTime = AppConstants.CALLTIME_1;
                    break;
                case 1:
                    callTime = AppConstants.CALLTIME_2;
                    break;
                case 2:
                    callTime = AppConstants.CALLTIME_3;
                    break;
                case 3:
                    callTime = AppConstants.CALLTIME_4;
                    break;
            }
            view.updateCallTime(callTime);
        }
    };

    /**
     * 设置报警时长
     */
    public void showCallTime() {
        // A cached picker that is not showing is reused; if none exists yet, or the cached one is
        // on screen, a new one is built and shown.
        if (pvCallTime != null && !pvCallTime.isShowing()) {
            pvCallTime.show();
        } else {
            pvCallTime = TimePickerUtils.getStrPickerView(getContext(), getCallTime(), "请选择报警时长", callTimeListener);
            pvCallTime.show();
        }
    }

    /**
     * 设置报警时长-选项
     */
    private List<String> getCallTime() {
        // This order must match callTimeListener's switch, because only the row position is used
        // to choose the constant.
        List<String> list = new ArrayList<>();
        list.add("30秒");
        list.add("60秒");
        list.add("90秒");
        list.add("无限");
        return list;
    }

    IStringPickerListenter infraredListener = new IStringPickerListenter() {
        @Override
        public void stringPickerListenter(int postion, String name) {
            // A position outside 0 to 4 hits the default case and gives INFRARED_2, not this
            // initial INFRARED_1.
            int infraredTime = AppConstants.INFRARED_1;
            switch (postion) {
                case 0:
                    infraredTime = AppConstants.INFRARED_1;
                    break;
                case 1:
                    infraredTime = AppConstants.INFRARED_2;
                    break;
                case 2:
                    infraredTime = AppConstants.INFRARED_3;
                    break;
                case 3:
                    infraredTime = AppConstants.INFRARED_4;
                    break;
                case 4:
                    infraredTime = AppConstants.INFRARED_5;
                    break;
                default:
                    infraredTime = AppConstants.INFRARED_2;
                    break;
            }
            view.updateInfraredTime(infraredTime);
        }
    };

    /**
     * 设置防盗范围
     */
    public void showInfraredTime() {
        if (pvInfraredTime != null && !pvInfraredTime.isShowing()) {
            pvInfraredTime.show();
        } else {
            // Follows the same reuse rule as showCallTime.
            pvInfraredTime = TimePickerUtils.getStrPickerView(getContext(), getInfraredTime(), "请选择防盗设置", infraredListener);
            pvInfraredTime.show();
        }
    }

    /**
     * 设置防盗范围-选项
     */
    private List<String> getInfraredTime() {
        // The five entries line up with cases 0 to 4 in infraredListener.
        List<String> list = new ArrayList<>();
        list.add("等级一");
        list.add("等级二");
        list.add("等级三");
        list.add("等级四");
        list.add("等级五");
        return list;
    }

    IStringPickerListenter bleListener = new IStringPickerListenter() {
        @Override
        public void stringPickerListenter(int postion, String name) {
            // A position above 2 keeps RSSI_1.
            int bleTime = AppConstants.RSSI_1;
            switch (postion) {
                case 0:
                    bleTime = AppConstants.RSSI_1;
                    break;
                case 1:
                    bleTime = AppConstants.RSSI_2;
                    break;
                case 2:
                    bleTime = AppConstants.RSSI_3;
                    break;
            }
            view.updateBleTime(bleTime);
        }
    };

    /**
     * 设置防丢范围
     */
    public void showBleTime() {
        if (pvBleTime != null && !pvBleTime.isShowing()) {
            pvBleTime.show();
        } else {
            // Follows the same reuse rule as showCallTime.
            pvBleTime = TimePickerUtils.getStrPickerView(getContext(), getBleTime(), "请选择防丢距离", bleListener);
            pvBleTime.show();
        }
    }

    /**
     * 设置防丢范围-选项
     */
    private List<String> getBleTime() {
        // The three entries line up with cases 0 to 2 in bleListener.
        List<String> list = new ArrayList<>();
        list.add("等级一");
        list.add("等级二");
        list.add("等级三");
        return list;
    }


}
