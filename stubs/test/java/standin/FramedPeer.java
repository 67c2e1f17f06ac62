/*
 * Stands in for the socket server that the com.norvavel.socket client talks to, which cannot be had:
 * a framed peer on 127.0.0.1 speaking the client's framing (head, 4-byte big-endian body length, body
 * in UTF-8, tail). It answers the heartbeat request with the heartbeat response, answers any other
 * message with "echo:" + message, keeps what it received, and can send a message of its own. After
 * stop() it can start again on the same port.
 */
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class FramedPeer {
    private final byte[] head, inTail, outTail;
    private final String ping, pong;
    /** Every message received, heartbeats included, in order. */
    public final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private ServerSocket server;
    private volatile Socket client;
    private int port;

    /** inTail ends the frames it reads, outTail the frames it sends. */
    public FramedPeer(byte[] head, byte[] inTail, byte[] outTail, String ping, String pong) {
        this.head = head;
        this.inTail = inTail;
        this.outTail = outTail;
        this.ping = ping;
        this.pong = pong;
    }

    /** Listens on 127.0.0.1 (a free port the first time, the same port after a stop) and returns the port. */
    public synchronized int start() throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        port = server.getLocalPort();
        ServerSocket listening = server;
        Thread t = new Thread(() -> {
            try {
                while (true) serve(listening.accept());
            } catch (IOException closed) {
                // stopped
            }
        }, "FramedPeer");
        t.setDaemon(true);
        t.start();
        return port;
    }

    /** Closes the listening socket and the connected client. */
    public synchronized void stop() throws IOException {
        server.close();
        if (client != null) client.close();
    }

    public void send(String message) throws IOException {
        byte[] body = message.getBytes(StandardCharsets.UTF_8);
        DataOutputStream out = new DataOutputStream(client.getOutputStream());
        synchronized (this) {
            out.write(head);
            out.writeInt(body.length);
            out.write(body);
            out.write(outTail);
            out.flush();
        }
    }

    private void serve(Socket socket) {
        client = socket;
        Thread t = new Thread(() -> {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    byte[] h = new byte[head.length];
                    in.readFully(h);
                    byte[] body = new byte[in.readInt()];
                    in.readFully(body);
                    byte[] tail = new byte[inTail.length];
                    in.readFully(tail);
                    if (!Arrays.equals(h, head) || !Arrays.equals(tail, inTail)) throw new IOException("bad frame");
                    String message = new String(body, StandardCharsets.UTF_8);
                    received.add(message);
                    if (message.equals(ping)) send(pong);
                    else if (!message.equals(pong)) send("echo:" + message);
                }
            } catch (IOException e) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }, "FramedPeer-client");
        t.setDaemon(true);
        t.start();
    }
}
