package com.norvavel.commonframework.common.base;

/**
 * 退出应用事件：每个 BaseActivity 收到后结束自己。
 */
public class ExitEvent {
}
