package com.norvavel.commonframework.common.ble.interfaces;

/**
 * 蓝牙通知监听
 */
public interface IBleIndicateListener {
    /**
     * 打开通知成功
     */
    void onIndicateSuccess();

    /**
     * 打开通知失败
     */
    void onIndicateFailure(int errorCode);

    /**
     * 设备发来数据
     */
    void onCharacteristicChanged(byte[] data);
}
