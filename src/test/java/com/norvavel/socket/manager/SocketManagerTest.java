/*
 * Runs SocketManager end to end against a local FramedPeer. HeartBeatConstant sets the host, port,
 * heartbeat timing and framing, and getSessionClients opens the client. The Caller callbacks push
 * sessions, messages and closed sessions into blocking queues, which the test thread polls with
 * timeouts. The test checks an echo round trip and heartbeats in both directions that never reach
 * messageReceived. It then checks that after the peer stops, the timed-out session is closed and
 * its connector disposed, and that a reconnect from sessionClosed gets a new session once the peer
 * is back.
 */
package com.norvavel.socket.manager;

import com.norvavel.socket.constant.HeartBeatConstant;
import com.norvavel.socket.interfaces.ISocketForwardBuilder;

import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import standin.FramedPeer;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SocketManagerTest {
    private static final byte[] HEAD = {(byte) 0xAA, 0x55};
    /**
     * The two tails differ and go to FramedPeer and to HeartBeatConstant in swapped order, so the
     * two directions end their frames differently.
     */
    private static final byte[] PEER_TAIL = {1, 2, 3, 4, 5, 6};
    private static final byte[] CLIENT_TAIL = {9, 8, 7, 6, 5, 4};

    /** A caller as the library expects one: keeps the session it is handed, reconnects when it closes. */
    private static class Caller implements ISocketForwardBuilder {
        final BlockingQueue<IoSession> sessions = new LinkedBlockingQueue<>();
        final BlockingQueue<Object> messages = new LinkedBlockingQueue<>();
        final BlockingQueue<IoSession> closed = new LinkedBlockingQueue<>();
        /**
         * Set by the test thread and read on whichever thread calls sessionClosed, hence volatile.
         */
        volatile boolean reconnect = true;

        public void sessionCreated(IoSession session) {}
        public void sessionOpened(IoSession session) {}
        public void sessionIdle(IoSession session, IdleStatus status) {}
        public void exceptionCaught(IoSession session, Throwable cause) {}
        public void messageSent(IoSession session, Object o) {}

        public void sessionClosed(IoSession session) {
            closed.add(session);
            // A new thread lets sessionClosed return without waiting for reConnections.
            if (reconnect) new Thread(() -> SocketManager.reConnections(this)).start();
        }

        public void messageReceived(IoSession session, Object o) {
            messages.add(o);
        }

        public void getIoSession(IoSession session) {
            sessions.add(session);
        }
    }

    @Test
    public void talksFramedAnswersHeartbeatsAndReconnects() throws Exception {
        FramedPeer peer = new FramedPeer(HEAD, CLIENT_TAIL, PEER_TAIL, "0x11", "0x12");
        int port = peer.start();
        // Kept only for its side effects, which must be in place before getSessionClients; per the
        // timing below, 1 and 3 are the idle and timeout seconds.
        new HeartBeatConstant("127.0.0.1", port, 1, 3, 20, 200, "0x11", "0x12", "UTF-8", HEAD, PEER_TAIL, CLIENT_TAIL);
        Caller caller = new Caller();
        SocketManager.getSessionClients(caller);
        IoSession session = caller.sessions.poll(5, SECONDS);

        session.write("hello 你好");
        assertEquals("hello 你好", peer.received.poll(5, SECONDS));
        assertEquals("echo:hello 你好", caller.messages.poll(5, SECONDS));

        // the peer's heartbeat request is answered; the client's own request (after 1 s idle) is
        // answered by the peer and taken, so it asks again instead of closing after the 3 s timeout
        peer.send("0x11");
        java.util.List<Object> beats = java.util.Arrays.asList(peer.received.poll(5, SECONDS),
                peer.received.poll(5, SECONDS), peer.received.poll(5, SECONDS));   // in either order
        // With 1 s idle, the three frames are one 0x12 reply and two client 0x11 requests, for
        // example [0x11, 0x12, 0x11].
        assertEquals(1, java.util.Collections.frequency(beats, "0x12"));
        assertEquals(2, java.util.Collections.frequency(beats, "0x11"));
        assertTrue(session.isConnected());
        // poll without a timeout returns at once, so this checks that nothing is already queued.
        assertNull("heartbeats are not handed on", caller.messages.poll());

        // the peer restarts: the caller's reConnections gets a new session on the same setting
        peer.stop();
        // the client sees the close only when its heartbeat times out: 1 s idle + 3 s timeout, checked
        // about once a second, so 4-5 s after the stop; wait well past that for a busy machine
        assertSame(session, caller.closed.poll(15, SECONDS));
        assertDisposed(session);
        Thread.sleep(300);
        peer.start();
        IoSession again = caller.sessions.poll(10, SECONDS);
        assertTrue(again != session && again.isConnected());
        // The new session reaches getIoSession twice, so the queue holds it a second time.
        assertSame(again, caller.sessions.poll(5, SECONDS));
        assertSame(again, SocketManager.getSession());
        again.write("again");
        assertEquals("echo:again", caller.messages.poll(5, SECONDS));

        // Turned off before closing, or sessionClosed would start reConnections while the peer is
        // being stopped.
        caller.reconnect = false;
        again.closeNow();
        peer.stop();
        assertDisposed(again);
    }

    /** A closed session's connector, and with it its threads, is let go. */
    private static void assertDisposed(IoSession session) throws InterruptedException {
        // Waits at most 50 × 100 ms, about 5 s, for the connector to be disposed.
        for (int i = 0; i < 50 && !session.getService().isDisposed(); i++) Thread.sleep(100);
        assertTrue(session.getService().isDisposed());
    }
}
