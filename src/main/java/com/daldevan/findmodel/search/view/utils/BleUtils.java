/*
 * Stores and reads the app's saved state in shared preferences through SharePreferenceUtils. It
 * covers the bound device (name, display name and address), the phone-side options (sound,
 * vibration, notification and image path) and the equipment settings, which getEquipmentModel
 * rebuilds into one EquipmentModel. Every writer uses setValueByCommit, and each getter sees only
 * what its setter stored under the identical key string. The two byte helpers format command bytes
 * as text.
 */
package com.daldevan.findmodel.search.view.utils;

import android.content.Context;
import android.text.TextUtils;

import com.norvavel.commonframework.common.base.utils.SharePreferenceUtils;
import com.norvavel.commonframework.common.ble.util.ZHexUtil;
import com.daldevan.findmodel.main.model.EquipmentModel;
import com.daldevan.findmodel.search.model.BleDeviceModel;

import java.util.Arrays;

public class BleUtils {
    /**
     * 设置拍照保存sp
     * @param context
     * @param enabled
     */
    public static void setPhoneMusic(Context context,boolean enabled){
        // The key must stay identical to the one read in isPhoneMusic and removed in removeBleSP.
        SharePreferenceUtils.setValueByCommit(context,"phone_music_yf_aqb_key",enabled);
    }

    /**
     * 获取拍照保存sp
     * @param context
     * @return
     */
    public static boolean isPhoneMusic(Context context){
        // Reads the key setPhoneMusic commits; the value for a key never written comes from
        // SharePreferenceUtils.getBoolean.
        return SharePreferenceUtils.getBoolean(context,"phone_music_yf_aqb_key");
    }

    /**
     * 设置拍照震动保存sp
     * @param context
     * @param enabled
     */
    public static void setPhoneVibrator(Context context,boolean enabled){
        SharePreferenceUtils.setValueByCommit(context,"phone_vibrator_yf_aqb_key",enabled);
    }

    /**
     * 获取拍照震动保存sp
     * @param context
     * @return
     */
    public static boolean isPhoneVibrator(Context context){
        return SharePreferenceUtils.getBoolean(context,"phone_vibrator_yf_aqb_key");
    }

    /**
     * 通知开关保存sp
     * @param context
     * @param enabled
     */
    public static void setNotification(Context context,boolean enabled){
        SharePreferenceUtils.setValueByCommit(context,"phone_notification_yf_aqb_key",enabled);
    }

    /**
     * 获取通知开关保存sp
     * @param context
     * @return
     */
    public static boolean isPNotification(Context context){
        return SharePreferenceUtils.getBoolean(context,"phone_notification_yf_aqb_key");
    }

    /**
     * 拍照路径保存sp
     * @param context
     * @param path
     */
    public static void setImageSP(Context context,String path){
        SharePreferenceUtils.setValueByCommit(context,"phone_image_yf_aqb_key",path);
    }

    /**
     * 获取拍照路径保存sp
     * @param context
     * @return
     */
    public static String getImageSp(Context context){
        return SharePreferenceUtils.getString(context,"phone_image_yf_aqb_key");
    }

    /**
     * 设置防丢器开关保存
     * @param context
     * @param enabled
     */
    public static void setEquipmentSP(Context context,boolean enabled){
        SharePreferenceUtils.setValueByCommit(context,"send_is_equipment_alarm_key",enabled);
    }


    public static void setAlarmTimeSP(Context context,int alarmTime){
        SharePreferenceUtils.setValueByCommit(context,"send_alarm_time_key",alarmTime);
    }

    /**
     * Writes four separate keys in order, each committed on its own. getEquipmentModel reads them
     * back into the buzzer, vibration, RSSI and infrared flags.
     */
    public static void setForSwitchSP(Context context,boolean buzzer,boolean vibration,boolean rssi,boolean infrared){
        SharePreferenceUtils.setValueByCommit(context,"send_is_buzzer_key",buzzer);
        SharePreferenceUtils.setValueByCommit(context,"send_is_vibration_key",vibration);
        SharePreferenceUtils.setValueByCommit(context,"send_is_rssi_key",rssi);
        SharePreferenceUtils.setValueByCommit(context,"send_is_infrared_key",infrared);
    }

    /**
     * 设置蓝牙距离
     * @param context
     * @param distance
     */
    public static void setRSSIJuliSP(Context context,int distance){
        // Stores the distance as an int; getEquipmentModel puts it into the model's RSSIJuli
        // field.
        SharePreferenceUtils.setValueByCommit(context,"send_rssi_juli_key",distance);
    }

    /**
     * 设置红外距离
     * @param context
     * @param distance
     */
    public static void setInfraredJuliSP(Context context,int distance){
        SharePreferenceUtils.setValueByCommit(context,"send_infrared_juli_key",distance);
    }

    /**
     * 获取防丢器配置
     * @param context
     * @return
     */
    public static EquipmentModel getEquipmentModel(Context context){
        // Builds the model field by field from the keys written by setEquipmentSP, setAlarmTimeSP,
        // setForSwitchSP, setRSSIJuliSP and setInfraredJuliSP. A key that was never written yields
        // whatever SharePreferenceUtils returns for it.
        EquipmentModel model = new EquipmentModel();
        model.setEquipment(SharePreferenceUtils.getBoolean(context,"send_is_equipment_alarm_key"));
        model.setAlarmTime(SharePreferenceUtils.getInt(context,"send_alarm_time_key"));
        model.setBuzzer(SharePreferenceUtils.getBoolean(context,"send_is_buzzer_key"));
        model.setVibration(SharePreferenceUtils.getBoolean(context,"send_is_vibration_key"));
        model.setRSSI(SharePreferenceUtils.getBoolean(context,"send_is_rssi_key"));
        model.setRSSIJuli(SharePreferenceUtils.getInt(context,"send_rssi_juli_key"));
        model.setInfrared(SharePreferenceUtils.getBoolean(context,"send_is_infrared_key"));
        model.setInfraredJuli(SharePreferenceUtils.getInt(context,"send_infrared_juli_key"));
        return model;
    }


    /**
     * 设备保存SP
     * @param context
     * @param model
     */
    public static void setSP(Context context, BleDeviceModel model){
        // Saves the display name, the name and the address under the three keys that getSP reads
        // back.
        SharePreferenceUtils.setValueByCommit(context, "ble_name_yf_aqb_key_str", model.getBleNameStr());
        SharePreferenceUtils.setValueByCommit(context, "ble_name_yf_aqb_key", model.getBleName());
        SharePreferenceUtils.setValueByCommit(context, "ble_device_yf_aqb_key", model.getAddress());
    }

    /**
     * 删除设备为SP
     * @param context
     */
    public static void removeBleSP(Context context){
        // Removes all fifteen keys this class writes, device and settings alike, so dropping the
        // device also drops every phone and equipment option.
        SharePreferenceUtils.remove(context,"ble_name_yf_aqb_key_str");
        SharePreferenceUtils.remove(context,"ble_name_yf_aqb_key");
        SharePreferenceUtils.remove(context,"ble_device_yf_aqb_key");
        SharePreferenceUtils.remove(context,"phone_music_yf_aqb_key");
        SharePreferenceUtils.remove(context,"phone_image_yf_aqb_key");
        SharePreferenceUtils.remove(context,"phone_notification_yf_aqb_key");
        SharePreferenceUtils.remove(context,"send_is_equipment_alarm_key");
        SharePreferenceUtils.remove(context,"send_alarm_time_key");
        SharePreferenceUtils.remove(context,"send_is_buzzer_key");
        SharePreferenceUtils.remove(context,"send_is_vibration_key");
        SharePreferenceUtils.remove(context,"send_is_rssi_key");
        SharePreferenceUtils.remove(context,"send_rssi_juli_key");
        SharePreferenceUtils.remove(context,"send_is_infrared_key");
        SharePreferenceUtils.remove(context,"send_infrared_juli_key");
        SharePreferenceUtils.remove(context,"phone_vibrator_yf_aqb_key");
    }

    /**
     * 获取SP存的设备信息
     * @param context
     * @return
     */
    public static BleDeviceModel getSP(Context context){
        BleDeviceModel model = new BleDeviceModel();
        String bleName = SharePreferenceUtils.getString(context, "ble_name_yf_aqb_key");
        String address = SharePreferenceUtils.getString(context, "ble_device_yf_aqb_key");
        String bleNameStr = SharePreferenceUtils.getString(context, "ble_name_yf_aqb_key_str");
        // A saved device needs both a name and an address; if either is empty the method returns
        // null. An empty display name is still accepted.
        if(TextUtils.isEmpty(bleName) || TextUtils.isEmpty(address)){
            return null;
        }
        model.setBleName(bleName);
        model.setAddress(address);
        model.setBleNameStr(bleNameStr);
        return model;
    }


    /**
     * 指令转换为十进制
     * @return
     */
    public static String getTenDecimal(byte[] bytes){
        // Arrays.toString gives signed decimal values; for example, bytes 0x01 and 0xFE become
        // "[1, -2]". A null array gives "null".
        return Arrays.toString(bytes);
    }

    /**
     * 指令转换为十六进制
     * @return
     */
    public static String getHexadecimal(byte[] bytes){
        // Converts the bytes to one hex string with ZHexUtil, passes that string to
        // ZHexUtil.setStr and prints the resulting array with Arrays.toString. Unlike
        // getTenDecimal, it needs a non-null array because bytes.length is read first.
        return Arrays.toString(ZHexUtil.setStr(ZHexUtil.bytes2HexString(bytes, bytes.length)));
    }
}
