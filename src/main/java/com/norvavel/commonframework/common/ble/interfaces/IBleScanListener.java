package com.norvavel.commonframework.common.ble.interfaces;

import com.inuker.bluetooth.library.search.SearchResult;

/**
 * 蓝牙搜索监听
 */
public interface IBleScanListener {
    /**
     * 开始搜索
     */
    void onScanStarted();

    /**
     * 搜索被取消
     */
    void onScanCanceled();

    /**
     * 搜索结束
     */
    void onScanStop();

    /**
     * 搜索到设备
     */
    void onDeviceFounded(SearchResult result);
}
