// Stands in for BluetoothKit's BleGattProfile: the profile a successful connect hands on. The app only
// passes it along and reads nothing from it, so it carries no services.
package com.inuker.bluetooth.library.model;

public class BleGattProfile {
}
