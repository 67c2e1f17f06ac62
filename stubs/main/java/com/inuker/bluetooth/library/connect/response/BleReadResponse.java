// Stands in for BluetoothKit's BleReadResponse: result of a characteristic read.
package com.inuker.bluetooth.library.connect.response;

public interface BleReadResponse {
    void onResponse(int code, byte[] data);
}
