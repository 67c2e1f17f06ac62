/*
 * Callback contract that HeartBeatHandler forwards MINA session events to, plus getIoSession,
 * which on a successful reconnect receives the same session twice.
 */
package com.norvavel.socket.interfaces;

import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

public interface ISocketForwardBuilder {

    void sessionCreated(IoSession session);

    void sessionOpened(IoSession session);

    void sessionClosed(IoSession session);

    void sessionIdle(IoSession session, IdleStatus status);

    void exceptionCaught(IoSession session, Throwable cause);

    void messageReceived(IoSession session, Object message);

    void messageSent(IoSession session, Object message);

    /***
     * 连接建立或重连成功后回传 session
     * @param session   新建立的session
     */
    void getIoSession(IoSession session);
}
