/*
 * Callback that receives a signal strength value read from a BLE device.
 */
package com.norvavel.commonframework.common.ble.interfaces;

/**
 * 蓝牙信号值监听
 */
public interface IBleRSSIListener {
    void onRSSIRead(int rssi);
}
