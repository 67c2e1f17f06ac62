/*
 * Immutable event that carries one line of Bluetooth send or receive log text to EventBus
 * subscribers.
 */
package com.daldevan.findmodel.main.model;

/**
 * 蓝牙收发数据日志事件总线
 */
public class LogEventBus {
    private String log;

    public LogEventBus(String log) {
        this.log = log;
    }

    public String getLog() {
        return log;
    }
}
