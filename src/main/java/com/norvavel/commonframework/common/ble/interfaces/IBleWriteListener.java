/*
 * Callback that reports whether a BLE write succeeded, with an error code on failure.
 */
package com.norvavel.commonframework.common.ble.interfaces;

/**
 * 蓝牙写数据监听
 */
public interface IBleWriteListener {
    void onWriteSuccess();

    void onWriteFailure(int errorCode);
}
