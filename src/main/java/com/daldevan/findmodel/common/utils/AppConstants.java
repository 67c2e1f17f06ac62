/*
 * Holds the app's shared constants: flags, Bluetooth name strings, bundled page URLs, key strings,
 * message codes, request codes and the range values for the signal and infrared settings. Every
 * member is a static final value, so callers read them directly and nothing here holds state.
 */
package com.daldevan.findmodel.common.utils;

/**
 * 当前类注释:app使用常量
 */
public class AppConstants {


    //内部版本&ota更新
    public final static boolean isInternalVersion = false;
    /**
     * Both flags are compile-time constants set to false, so changing either one needs a rebuild;
     * nothing at run time can switch them.
     */
    public final static boolean isShowOTA = false;

    public final static String BLE_NAME_CN = "智能安全宝-";//中文蓝牙名称前缀
    /**
     * The four shorter name strings come in pairs: each AQB form is the JK or YF string with
     * "-AQB" added.
     */
    public final static String BLE_NAME_JK = "JK";
    public final static String BLE_NAME_JK_AQB = "JK-AQB";
    public final static String BLE_NAME_YF = "YF";
    public final static String BLE_NAME_YF_AQB = "YF-AQB";

    /** 协议
     */
    public final static String AGREEMENT_SERVICE = "file:///android_asset/agreement_service.html";
    public final static String AGREEMENT_PRIVACY = "file:///android_asset/agreement_privacy.html";
    public final static String AGREEMENT_INTRODUCE = "file:///android_asset/introduce.html";
    public final static String INSTRUCTIONS = "file:///android_asset/instructions.html";//说明书

    /**
     * From here to ENUM_KEY each value is the lower-case form of its own constant name, which
     * makes a key easy to match with its constant.
     */
    public final static String BLE_DEVICE_YF_AQB_KEY = "ble_device_yf_aqb_key";//绑定的设备信息
    public final static String BLE_NAME_YF_AQB_KEY = "ble_name_yf_aqb_key";
    public static final String BLE_NAME_YF_AQB_KEY_STR = "ble_name_yf_aqb_key_str";
    public final static String PHONE_IMAGE_YF_AQB_KEY = "phone_image_yf_aqb_key";//图片设置
    public final static String PHONE_USER_LOGO_YF_AQB_KEY = "phone_user_logo_yf_aqb_key";//用户头像
    public final static String PHONE_NOTIFICATION_YF_AQB_KEY = "phone_notification_yf_aqb_key";//告警通知
    public final static String PHONE_VIBRATOR_YF_AQB_KEY = "phone_vibrator_yf_aqb_key";//告警震动
    public final static String PHONE_MUSIC_YF_AQB_KEY = "phone_music_yf_aqb_key";//告警提示音
    public final static String SEND_IS_EQUIPMENT_ALARM_KEY = "send_is_equipment_alarm_key";//离开手机提醒
    public final static String SEND_IS_RSSI_KEY = "send_is_rssi_key";//信号提醒
    public final static String SEND_RSSI_JULI_KEY = "send_rssi_juli_key";//信号提醒距离
    public final static String SEND_IS_INFRARED_KEY = "send_is_infrared_key";//红外信号告警开启
    public final static String SEND_INFRARED_JULI_KEY = "send_infrared_juli_key";//红外信号距离
    public final static String SEND_ALARM_TIME_KEY = "send_alarm_time_key";//告警重复播放time
    public final static String SEND_IS_VIBRATION_KEY = "send_is_vibration_key";//链接设备震动提醒
    public final static String SEND_IS_BUZZER_KEY = "send_is_buzzer_key";//链接设备蜂鸣器提醒
    public final static String ENUM_KEY = "enum_key";

    //连接设备
    public final static int CONNECTED_DEVICES = 0x00;


    public final static String SERVICE_FOREGROUNDSERVICE_KEY = "service_foregroundservice_key";
    /**
     * The value differs from the key in more than its suffix: it keeps upper-case letters in
     * "ForegroundService", so compare it exactly as written.
     */
    public final static String SERVICE_FOREGROUNDSERVICE_VALUE = "service_ForegroundService_value";//存活服务


    public final static int ENUM_0 = 0x00;
    public final static int ENUM_1 = 0x01;
    public final static int ENUM_2 = 0x02;
    public final static int ENUM_3 = 0x03;
    public final static int ENUM_4 = 0x04;
    public final static String START_FIRST = "";
    /**
     * LEVEL_1 to LEVEL_5 are the labels for level one to level five, and LEVEL_STR is the bare
     * word for level.
     */
    public final static String LEVEL_1 = "等级一";
    public final static String LEVEL_2 = "等级二";
    public final static String LEVEL_3 = "等级三";
    public final static String LEVEL_4 = "等级四";
    public final static String LEVEL_5 = "等级五";
    public final static String LEVEL_STR = "等级";
    /**
     * The EQUIPMENT_2_PHONE_ codes come in groups that share a tens digit: 50 to 54, 60 and 61, 70
     * and 71, 80 and 81, 90 and 91, and 100 and 101.
     */
    public final static int EQUIPMENT_2_PHONE_100 = 100;
    public final static int EQUIPMENT_2_PHONE_101 = 101;


    public final static String UNIT_SECONDS = "秒";
    public final static String UNIT_CM = "";
    public final static String UNIT_M = "";

    public final static int TIMEKEEPING = 0x01;
    public final static int TIMEKEEPING_FINISH = 0x02;

    /**
     * This is 2458 and REQCODE_OPEN_BT below is 2457, so the two differ from each other and from
     * REQUEST_CODE_0X11, which is 17.
     */
    public final static int REQCODE_OPEN_PROMPT = 2458;

    //档位范围
    public final static int RSSI_1 = 7;
    /**
     * The RSSI gear values rise 7, 9, 10, and the INFRARED values rise 1, 25, 40, 60, 80.
     */
    public final static int RSSI_2 = 9;
    public final static int RSSI_3 = 10;
    public final static int INFRARED_1 = 1;
    /**
     * 20+5 and 30+10 are constant expressions worked out when compiling, so INFRARED_2 is 25 and
     * INFRARED_3 is 40.
     */
    public final static int INFRARED_2 = 20+5;
    public final static int INFRARED_3 = 30+10;
    public final static int INFRARED_4 = 60;
    public final static int INFRARED_5 = 80;


    public final static int REQUEST_CODE_0X11 = 0x11;
    public final static int REQCODE_OPEN_BT = 2457;
    public final static int EQUIPMENT_2_PHONE_50 = 50;
    public final static int EQUIPMENT_2_PHONE_51 = 51;
    public final static int EQUIPMENT_2_PHONE_52 = 52;
    public final static int EQUIPMENT_2_PHONE_53 = 53;
    public final static int EQUIPMENT_2_PHONE_54 = 54;


    public final static int EQUIPMENT_2_PHONE_60 = 60;
    public final static int EQUIPMENT_2_PHONE_61 = 61;
    public final static int EQUIPMENT_2_PHONE_70 = 70;
    public final static int EQUIPMENT_2_PHONE_71 = 71;
    public final static int EQUIPMENT_2_PHONE_80 = 80;
    public final static int EQUIPMENT_2_PHONE_81 = 81;
    public final static int EQUIPMENT_2_PHONE_90 = 90;
    public final static int EQUIPMENT_2_PHONE_91 = 91;

    public final static String DEVICE_CUSTOM_CODE = "32";
    public static final int PAGE_SIZE = 20;
    public static final String OTA_MODE = "OTA mode";

    public final static int  CALLTIME_1 = 0x01;
    public final static int  CALLTIME_2 = 0x02;
    public final static int  CALLTIME_3 = 0x03;
    /**
     * CALLTIME_4 breaks the run of 1, 2 and 3 with 0xFE, which is 254 as an int.
     */
    public final static int  CALLTIME_4 = 0xFE;

}
