// Stands in for BluetoothKit's BluetoothBondListener: bond state changes (BluetoothDevice.BOND_*) of a device.
package com.inuker.bluetooth.library.receiver.listener;

public interface BluetoothBondListener {
    void onBondStateChanged(String mac, int bondState);
}
