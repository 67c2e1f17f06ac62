/*
 * Immutable event that carries an OTA status code; the code is passed through as given and never
 * checked against the values listed on the class.
 */
package com.daldevan.findmodel.main.view.utils;

/**
 * OTA event: 0 the device entered OTA mode, 1 connected for the upgrade, 2 connect failed.
 */
public class OTAEventBus {
    private int code;

    public OTAEventBus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
