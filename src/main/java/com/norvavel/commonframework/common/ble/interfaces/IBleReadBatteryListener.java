package com.norvavel.commonframework.common.ble.interfaces;

/**
 * 蓝牙电量读取监听
 */
public interface IBleReadBatteryListener {
    /**
     * @param data 读到或通知来的电量数据，首字节为电量
     */
    void onBleReadBattery(byte[] data);
}
