/*
 * Immutable event whose int type reports a connection change; values other than 0 or 1 pass
 * through unchecked.
 */
package com.daldevan.findmodel.main.view.utils;

/**
 * Device connection event: type 0 connected, type 1 disconnected.
 */
public class UpdateDeviceEventBus {
    private int type;

    public UpdateDeviceEventBus(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
