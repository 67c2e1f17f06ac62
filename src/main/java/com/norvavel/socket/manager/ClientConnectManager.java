/*
 * Keeps one connection manager per process that opens MINA TCP sessions to the host and port held
 * in HeartBeatConstant. getSessionClient builds a connector with logging, framing and keep-alive
 * filters, connects and hands the session to the builder. reConnection repeats that, pausing after
 * each failure, until one attempt succeeds or the limit is reached.
 */
package com.norvavel.socket.manager;

import android.text.TextUtils;
import android.util.Log;

import com.norvavel.socket.constant.HeartBeatConstant;
import com.norvavel.socket.factory.ByteArrayCodecFactory;
import com.norvavel.socket.factory.HeartBeatHandler;
import com.norvavel.socket.factory.HeartBeatMessageFactory;
import com.norvavel.socket.interfaces.ISocketForwardBuilder;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoConnector;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class ClientConnectManager {
    private static ClientConnectManager instance;
    /**
     * Only reConnection assigns this field, so getSession returns null after a connect made
     * through getSessionClients until a reconnect succeeds.
     */
    private IoSession session;

    public static ClientConnectManager getInstance() {
        if (instance == null) {
            instance = new ClientConnectManager();
        }
        return instance;
    }

    public IoSession getSession() {
        return session;
    }

    /***
     * 获取客户端 session 对象
     * @param builder
     * @return
     * @throws Exception
     */
    public IoSession getSessionClients(final ISocketForwardBuilder builder) throws Exception {
        return getSessionClient(builder);
    }

    /**
     * 重连时新建连接
     * @param builder
     */
    public void reConnections(final ISocketForwardBuilder builder) {
        reConnection(builder);
    }

    /***
     * 设置断线重连
     * @param builder
     */
    private synchronized void reConnection(final ISocketForwardBuilder builder) {
        // Being synchronized, concurrent reconnect requests run one after another, each counting
        // attempts from zero.
        boolean connected = false;
        int reConnectCount = 0;
        // With REPEAT_NUM 100 and REPEAT_CONNECTION 5000, failures stop after the 100th attempt,
        // with 99 pauses of 5 s between attempts, and each connect may wait up to HEARTBEAT_TIME
        // seconds.
        while (!connected && reConnectCount <= HeartBeatConstant.REPEAT_NUM) {
            reConnectCount = reConnectCount + 1;
            try {
                session = getSessionClient(builder);
                if (session != null && session.isConnected()) {
                    connected = true;
                    builder.getIoSession(session);
                    Log.i("Socket~~", stringNowTime() + " : 断线重连" + reConnectCount + "次之后成功.....");
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (reConnectCount == HeartBeatConstant.REPEAT_NUM) {
                    Log.i("Socket~~", stringNowTime() + " : 断线重连" + HeartBeatConstant.REPEAT_NUM + "次之后仍然未成功,结束重连.....");
                    return;
                }
                try {
                    Thread.sleep(HeartBeatConstant.REPEAT_CONNECTION);
                    Log.i("Socket~~", stringNowTime() + " : 开始第" + (reConnectCount + 1) + "次重连.....");
                } catch (InterruptedException e1) {
                    // An interrupt ends the retries and is kept for the caller.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /**
     * Builds a fresh connector on every call and disposes it when the check fails, the connect
     * fails or the session closes. Filter order is logger, codec, heartbeat, so the heartbeat
     * filter sees decoded Strings rather than raw bytes.
     */
    private IoSession getSessionClient(final ISocketForwardBuilder builder) throws Exception {
        // Each attempt gets its own connector; it is disposed on failure or when its session
        // closes.
        IoConnector connector = new NioSocketConnector();

        // The connect timeout reuses the heartbeat interval, so 9 gives 9000 ms.
        connector.setConnectTimeoutMillis(HeartBeatConstant.HEARTBEAT_TIME * 1000L);
        connector.getFilterChain().addLast("logger", new LoggingFilter());
        connector.getFilterChain().addLast("codec",
                new ProtocolCodecFilter(new ByteArrayCodecFactory()));
        connector.setHandler(new HeartBeatHandler(builder));

        HeartBeatMessageFactory heartBeatMessageFactory = new HeartBeatMessageFactory();
        KeepAliveFilter heartBeatFilter =
                new KeepAliveFilter(heartBeatMessageFactory);
        // With 9 and 21, a heartbeat request goes out after 9 s of idle, and the link counts as
        // lost if no response comes within 21 s.
        heartBeatFilter.setRequestInterval(HeartBeatConstant.HEARTBEAT_TIME);  // 客户端向服务器发心跳包的间隔(单位: 秒)
        heartBeatFilter.setRequestTimeout(HeartBeatConstant.HEARTBEAT_TIMEOUT);  // 在指定的时间之后没有收到心跳响应，认为连接已经断开(单位: 秒)
        connector.getFilterChain().addLast("heartbeat", heartBeatFilter);

        // Configuration is checked only after the connector is built, so each failure path
        // disposes it before throwing.
        if (TextUtils.isEmpty(HeartBeatConstant.HOST) || HeartBeatConstant.PORT == 0) {
            connector.dispose();
            throw new IllegalArgumentException("HOST 不能为空, PORT 不能为 0。请创建 HeartBeatConstant 对象并赋值");
        }
        if (!(HeartBeatConstant.PACKAGE_HEAD.length > 0) || HeartBeatConstant.PACKAGE_DECODE_TAIL.length == 0 || HeartBeatConstant.PACKAGE_ENCODE_TAIL.length == 0) {
            connector.dispose();
            throw new IllegalArgumentException("PACKAGE_HEAD 、PACKAGE_DECODE_TAIL 或 PACKAGE_ENCODE_TAIL 不能为空。请创建 HeartBeatConstant 对象并赋值");
        }
        ConnectFuture connectFuture = connector.connect(new InetSocketAddress(HeartBeatConstant.HOST, HeartBeatConstant.PORT));
        connectFuture.awaitUninterruptibly();
        // awaitUninterruptibly returns only once the future is done, so a refused or timed-out
        // connect always ends in the plain Exception that reConnection catches.
        if (connectFuture.isDone()) {
            if (!connectFuture.isConnected()) {
                connector.dispose();
                throw new Exception();
            }
        }
        IoSession session = connectFuture.getSession();
        // The connector serves only this session, so its threads end when the session closes.
        session.getCloseFuture().addListener(future -> connector.dispose());
        // The builder receives the session here on each successful connect, and reConnection then
        // passes it once more.
        builder.getIoSession(session);
        return session;
    }

    /**
     * A new formatter per call, because SimpleDateFormat instances must not be shared between
     * threads without locking.
     */
    private static String stringNowTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }


}
