/*
 * Plain mutable model of one Bluetooth device. It is Serializable so it can travel in a Bundle or
 * Intent. The main list shows bleNameStr and address, while bleName keeps the name the device
 * advertises.
 */
package com.daldevan.findmodel.search.model;

import java.io.Serializable;

/**
 * 蓝牙设备：原始名称、显示名称与MAC地址，可放入Bundle传递
 */
public class BleDeviceModel implements Serializable {
    private String bleName;// 设备广播的原始名称
    private String bleNameStr;// 显示名称
    private String address;// MAC地址

    public String getBleName() {
        return bleName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public String getBleNameStr() {
        return bleNameStr;
    }

    public void setBleNameStr(String bleNameStr) {
        this.bleNameStr = bleNameStr;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
