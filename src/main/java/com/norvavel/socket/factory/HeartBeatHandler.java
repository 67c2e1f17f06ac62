/*
 * Adapts MINA's IoHandler to an ISocketForwardBuilder callback, passing each session and message
 * event on unchanged. Each forwarding call is wrapped so an Exception thrown by the callback is
 * printed and swallowed instead of reaching MINA; inputClosed is the one event not forwarded.
 */
package com.norvavel.socket.factory;

import com.norvavel.socket.interfaces.ISocketForwardBuilder;

import org.apache.mina.core.service.IoHandler;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

public class HeartBeatHandler implements IoHandler {

    /**
     * Set once in the constructor; ClientConnectManager wraps the caller's builder in a new
     * handler for each connector.
     */
    private ISocketForwardBuilder callback;

    public HeartBeatHandler(ISocketForwardBuilder callback) {
        this.callback = callback;
    }

    @Override
    public void sessionCreated(IoSession ioSession) throws Exception {
        try {
            callback.sessionCreated(ioSession);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sessionOpened(IoSession ioSession) throws Exception {
        try {
            callback.sessionOpened(ioSession);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sessionClosed(IoSession ioSession) throws Exception {
        try {
            callback.sessionClosed(ioSession);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sessionIdle(IoSession ioSession, IdleStatus idleStatus) throws Exception {
        try {
            callback.sessionIdle(ioSession, idleStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void exceptionCaught(IoSession ioSession, Throwable throwable) throws Exception {
        try {
            callback.exceptionCaught(ioSession, throwable);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The callback interface has no matching method, so half-closed input is neither forwarded nor
     * acted on here.
     */
    @Override
    public void inputClosed(IoSession ioSession) throws Exception {

    }

    @Override
    public void messageReceived(IoSession ioSession, Object message) throws Exception {
        // Messages arrive here already decoded to Strings, and heartbeat requests and responses
        // have been taken out by the keep-alive filter that sits after the codec.
        try {
            callback.messageReceived(ioSession, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void messageSent(IoSession ioSession, Object message) throws Exception {
        try {
            callback.messageSent(ioSession, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
