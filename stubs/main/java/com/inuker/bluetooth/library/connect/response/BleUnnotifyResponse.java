// Stands in for BluetoothKit's BleUnnotifyResponse: result of disabling notifications.
package com.inuker.bluetooth.library.connect.response;

public interface BleUnnotifyResponse {
    void onResponse(int code);
}
