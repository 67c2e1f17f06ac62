/*
 * Supplies the keep-alive filter with the heartbeat strings: getRequest gives what it sends after
 * an idle period, isRequest and getResponse let it answer the peer's heartbeat, and isResponse
 * tells it a reply arrived. Comparisons are made against decoded Strings, so the constants must
 * equal the body text the codec produces.
 */
package com.norvavel.socket.factory;

import android.util.Log;

import com.norvavel.socket.constant.HeartBeatConstant;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;

public class HeartBeatMessageFactory implements KeepAliveMessageFactory {
    //客户端,服务端均会调用此来判断发过来的本次消息是否是心跳包，如果是则不再直接转发给handle处理助手业务，仅做处理心跳
    @Override
    public boolean isRequest(IoSession ioSession, Object message) {
        if (message.equals(HeartBeatConstant.HEARTBEAT_REQUEST)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置返回的response心跳包
     * @param ioSession
     * @param message
     * @return
     */
    @Override
    public Object getResponse(IoSession ioSession, Object message) {
        // The incoming message is ignored; the reply is always the configured response string,
        // which the encoder frames like any other message.
        return HeartBeatConstant.HEARTBEAT_RESPONSE;
    }

    /**
     * 设置接收的心跳包
     * @param ioSession
     * @param message
     * @return
     */
    @Override
    public boolean isResponse(IoSession ioSession, Object message) {
        if (message.equals(HeartBeatConstant.HEARTBEAT_RESPONSE)) {
            Log.i("Socket~~", "响应心跳包~true~: " + message);
            return true;
        }
        return false;
    }

    //发送心跳包给服务器
    @Override
    public Object getRequest(IoSession ioSession) {
        Log.i("Socket~~", "发送心跳包: " + HeartBeatConstant.HEARTBEAT_REQUEST);
        return HeartBeatConstant.HEARTBEAT_REQUEST;  // 返回心跳包请求信息
    }
}
