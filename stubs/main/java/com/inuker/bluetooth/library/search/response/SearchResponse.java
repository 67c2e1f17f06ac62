// Stands in for BluetoothKit's SearchResponse: progress and results of a search.
package com.inuker.bluetooth.library.search.response;

import com.inuker.bluetooth.library.search.SearchResult;

public interface SearchResponse {
    void onSearchStarted();

    void onDeviceFounded(SearchResult device);

    /** 搜索计划全部执行完 */
    void onSearchStopped();

    /** 搜索被 stopSearch 或新的搜索中止 */
    void onSearchCanceled();
}
