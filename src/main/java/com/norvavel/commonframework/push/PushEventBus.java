/*
 * Carries one push client id and the action to apply to it; both fields are final, so an event
 * never changes once posted.
 */
package com.norvavel.commonframework.push;

/**
 * 推送 CID 绑定/解绑事件（粘性发送）
 */
public class PushEventBus {
    public final String cid;//推送 client id
    public final int action;//PushUtils.BIND_ACTION / UNBIND_ACTION

    public PushEventBus(String cid, int action) {
        this.cid = cid;
        this.action = action;
    }
}
