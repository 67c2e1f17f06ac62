// Stands in for BluetoothKit's BleReadRssiResponse: result of a remote RSSI read.
package com.inuker.bluetooth.library.connect.response;

public interface BleReadRssiResponse {
    void onResponse(int code, Integer rssi);
}
