/*
 * Static entry points that forward to the ClientConnectManager singleton, so all callers share its
 * one stored session. getSessionClients drops the returned session, so callers get it through the
 * builder's getIoSession or, after a reconnect, from getSession.
 */
package com.norvavel.socket.manager;

import com.norvavel.socket.interfaces.ISocketForwardBuilder;

import org.apache.mina.core.session.IoSession;

public class SocketManager {

    /***
     * 获取客户端 session 对象
     * @param builder
     * @throws Exception
     */
    public static void getSessionClients(final ISocketForwardBuilder builder) throws Exception {
        ClientConnectManager.getInstance().getSessionClients(builder);
    }

    /**
     * 重连时新建连接
     * @param builder
     */
    public static void reConnections(final ISocketForwardBuilder builder) {
        ClientConnectManager.getInstance().reConnections(builder);
    }

    /**
     * 重新建立连接成功后获取 session
     * @return
     */
    public static IoSession getSession() {
        return ClientConnectManager.getInstance().getSession();
    }
}
