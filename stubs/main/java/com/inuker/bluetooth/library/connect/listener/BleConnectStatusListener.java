// Stands in for BluetoothKit's BleConnectStatusListener: connect state changes of one device.
package com.inuker.bluetooth.library.connect.listener;

public interface BleConnectStatusListener {
    /** @param status Constants.STATUS_CONNECTED or Constants.STATUS_DISCONNECTED */
    void onConnectStatusChanged(String mac, int status);
}
