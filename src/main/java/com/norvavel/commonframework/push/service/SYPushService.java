/*
 * Subclasses the SDK's PushService with no changes of its own.
 */
package com.norvavel.commonframework.push.service;

import com.igexin.sdk.PushService;

public class SYPushService extends PushService {
}
