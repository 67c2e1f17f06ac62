/*
 * Mutable value holder with the same fields and constructors as ConnectionEventBus: an integer
 * code, four boolean flags and three integer times, filled by one of three constructors and
 * changed later through setters.
 */
package com.daldevan.findmodel.main.view.utils;

public class DeviceEventBus {
    private int code;
    /**
     * Unlike the private code and time fields, the four flags have package-private access, so
     * classes in this package can read and write them directly as well as through the accessors.
     */
    boolean isBuzzer = false;
    boolean isVibration = false;
    boolean isBolt = false;
    boolean isInfrared = false;//初始值为 false
    private int callTime;
    private int infraredTime;
    private int bleTime;

    public DeviceEventBus(int code) {
        this.code = code;
    }

    /**
     * Example: new DeviceEventBus(7, 15) sets callTime, infraredTime and bleTime all to 15, while
     * every flag stays false.
     */
    public DeviceEventBus(int code, int callTime) {
        this.code = code;
        this.callTime = callTime;
        this.infraredTime = callTime;
        this.bleTime = callTime;
    }

    /**
     * The three times stay 0 with this constructor; set them through setCallTime, setInfraredTime
     * and setBleTime if needed.
     */
    public DeviceEventBus(int code, boolean isBuzzer, boolean isVibration, boolean isBolt, boolean isInfrared) {
        this.code = code;
        this.isBuzzer = isBuzzer;
        this.isVibration = isVibration;
        this.isBolt = isBolt;
        this.isInfrared = isInfrared;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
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

    public boolean isBolt() {
        return isBolt;
    }

    public void setBolt(boolean bolt) {
        isBolt = bolt;
    }

    public boolean isInfrared() {
        return isInfrared;
    }

    public void setInfrared(boolean infrared) {
        isInfrared = infrared;
    }

    public int getCallTime() {
        return callTime;
    }

    public void setCallTime(int callTime) {
        this.callTime = callTime;
    }

    public int getInfraredTime() {
        return infraredTime;
    }

    public void setInfraredTime(int infraredTime) {
        this.infraredTime = infraredTime;
    }

    public int getBleTime() {
        return bleTime;
    }

    public void setBleTime(int bleTime) {
        this.bleTime = bleTime;
    }
}
