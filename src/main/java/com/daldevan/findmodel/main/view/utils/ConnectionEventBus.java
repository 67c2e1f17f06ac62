/*
 * Mutable value holder carrying an integer code, four boolean flags and three integer times, all
 * readable through getters and writable through setters. Each constructor fills a different subset
 * of the fields: the code alone, the code with one time copied into all three time fields, or the
 * code with the four flags.
 */
package com.daldevan.findmodel.main.view.utils;

public class ConnectionEventBus {
    /**
     * Set by every constructor; each other field keeps its Java default (false or 0) unless its
     * constructor or setter assigns it.
     */
    private int code;
    private boolean isBuzzer = false;
    private boolean isVibration = false;
    private boolean isBolt = false;
    private boolean isInfrared = false;//初始值为 false
    private int callTime;
    private int infraredTime;
    private int bleTime;

    public ConnectionEventBus(int code) {
        this.code = code;
    }

    /**
     * Example: new ConnectionEventBus(3, 20) gives callTime, infraredTime and bleTime all equal to
     * 20 and all four flags false; use a setter afterwards when the three times must differ.
     */
    public ConnectionEventBus(int code, int callTime) {
        this.code = code;
        this.callTime = callTime;
        this.infraredTime = callTime;
        this.bleTime = callTime;
    }

    /**
     * No time is assigned here, so getCallTime, getInfraredTime and getBleTime return 0 unless
     * their setters are called later.
     */
    public ConnectionEventBus(int code, boolean isBuzzer, boolean isVibration, boolean isBolt, boolean isInfrared) {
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
