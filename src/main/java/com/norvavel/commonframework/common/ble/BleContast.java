package com.norvavel.commonframework.common.ble;

/**
 * 蓝牙常量
 */
public class BleContast {
    /**
     * 配置服务Service的UUID
     */
    public static final String GATT_SERVICE_PRIMARY = "0000FFE0-0000-1000-8000-00805F9B34FB";
    /**
     * 可通知（读）的特征值Characteristic的UUID
     */
    public static final String CHARACTERISTIC_READABLE = "0000FFE2-0000-1000-8000-00805F9B34FB";
}
