package com.daldevan.findmodel.main.model;

/**
 * 修改logo事件总线
 */
public class UpdateLogoEventBus {
}
