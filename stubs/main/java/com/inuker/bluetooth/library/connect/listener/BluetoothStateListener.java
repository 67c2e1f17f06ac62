// Stands in for BluetoothKit's BluetoothStateListener: the Bluetooth adapter was switched on or off.
package com.inuker.bluetooth.library.connect.listener;

public interface BluetoothStateListener {
    void onBluetoothStateChanged(boolean openOrClosed);
}
