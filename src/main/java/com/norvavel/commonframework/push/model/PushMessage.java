/*
 * Read-only title and body of a pass-through push; nothing in this class assigns them, so they
 * stay null until set from outside.
 */
package com.norvavel.commonframework.push.model;

/**
 * 透传消息：标题、内容，跳转目标条件为父类的 "tc"
 */
public class PushMessage extends BusinessContentModel {
    private String msgTitle;
    private String msgContent;

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }
}
