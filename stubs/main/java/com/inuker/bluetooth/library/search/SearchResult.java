// Stands in for BluetoothKit's SearchResult: one device found by a search, equal by address.
package com.inuker.bluetooth.library.search;

import android.bluetooth.BluetoothDevice;

public class SearchResult {

    private final BluetoothDevice device;
    private final String name;

    /** @param name 广播中的名称，为 null 时取设备名，都没有则为 "" */
    public SearchResult(BluetoothDevice device, String name) {
        this.device = device;
        String n = name != null ? name : device.getName();
        this.name = n != null ? n : "";
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return device.getAddress();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SearchResult && getAddress().equals(((SearchResult) o).getAddress());
    }

    @Override
    public int hashCode() {
        return getAddress().hashCode();
    }
}
