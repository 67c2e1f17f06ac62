package com.norvavel.commonframework.common.ble.interfaces;

/**
 * 蓝牙开关状态监听
 */
public interface IBleStateListener {
    /**
     * @param isOpen true为打开状态
     */
    void onBleOpenOrClosed(boolean isOpen);
}
