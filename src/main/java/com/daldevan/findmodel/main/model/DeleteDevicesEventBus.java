package com.daldevan.findmodel.main.model;

/**
 * 删除设备事件总线
 */
public class DeleteDevicesEventBus {
}
