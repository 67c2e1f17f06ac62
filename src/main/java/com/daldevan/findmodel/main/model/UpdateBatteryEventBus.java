/*
 * Immutable event that carries the battery level as a percentage string, so subscribers can
 * refresh the shown charge without parsing it.
 */
package com.daldevan.findmodel.main.model;

/**
 * 电量更新事件总线
 */
public class UpdateBatteryEventBus {
    private String batteryLevel;// 电量百分比

    public UpdateBatteryEventBus(String batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public String getBatteryLevel() {
        return batteryLevel;
    }
}
