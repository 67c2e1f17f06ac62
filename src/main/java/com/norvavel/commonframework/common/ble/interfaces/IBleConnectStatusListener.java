package com.norvavel.commonframework.common.ble.interfaces;

import com.inuker.bluetooth.library.model.BleGattProfile;

/**
 * 蓝牙连接状态监听
 */
public interface IBleConnectStatusListener {
    /**
     * 开始连接
     */
    void onStartConnect();

    /**
     * 连接失败
     */
    void onConnectFail();

    /**
     * 连接成功
     */
    void onConnectSuccess(int code, BleGattProfile profile, String mac);

    /**
     * 连接断开
     */
    void onDisConnected(String mac);
}
