/*
 * Plain mutable holder for one device's alarm settings, with no logic beyond getters and setters.
 * The distance and infrared switches each keep a separate int level beside their on/off flag.
 */
package com.daldevan.findmodel.main.model;

/**
 * 设备配置
 */

public class EquipmentModel {
    private boolean isEquipment;// 是否设防
    /**
     * Every int setting starts at 1 while every boolean starts false, so a fresh model has all
     * switches off but non-zero levels.
     */
    private int alarmTime = 1;// 报警时长

    private boolean isBuzzer;// 蜂鸣器
    private boolean isVibration;// 震动

    private boolean isRSSI;// 距离设置
    /**
     * Independent of isRSSI: setting this level does not turn the switch on, and turning the
     * switch off keeps the level.
     */
    private int RSSIJuli = 1;// 防丢距离

    private boolean isInfrared;// 红外设置
    /**
     * Like RSSIJuli, this level is kept whether or not isInfrared is set.
     */
    private int infraredJuli = 1;// 防盗等级

    public boolean isEquipment() {
        return isEquipment;
    }

    public void setEquipment(boolean equipment) {
        isEquipment = equipment;
    }

    public int getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(int alarmTime) {
        this.alarmTime = alarmTime;
    }

    public boolean isBuzzer() {
        return isBuzzer;
    }

    public void setBuzzer(boolean buzzer) {
        isBuzzer = buzzer;
    }

    public boolean isVibration() {
        return isVibration;
    }

    public void setVibration(boolean vibration) {
        isVibration = vibration;
    }

    public boolean isRSSI() {
        return isRSSI;
    }

    public void setRSSI(boolean RSSI) {
        isRSSI = RSSI;
    }

    public int getRSSIJuli() {
        return RSSIJuli;
    }

    public void setRSSIJuli(int RSSIJuli) {
        this.RSSIJuli = RSSIJuli;
    }

    public boolean isInfrared() {
        return isInfrared;
    }

    public void setInfrared(boolean infrared) {
        isInfrared = infrared;
    }

    public int getInfraredJuli() {
        return infraredJuli;
    }

    public void setInfraredJuli(int infraredJuli) {
        this.infraredJuli = infraredJuli;
    }
}
