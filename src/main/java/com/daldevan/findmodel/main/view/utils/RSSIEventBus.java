/*
 * Immutable event that holds one RSSI reading as an int, for subscribers that redraw the
 * signal-strength image.
 */
package com.daldevan.findmodel.main.view.utils;

/**
 * Event carrying the signal strength read from the connected device.
 */
public class RSSIEventBus {
    private int rssi;

    public RSSIEventBus(int rssi) {
        this.rssi = rssi;
    }

    public int getRssi() {
        return rssi;
    }
}
