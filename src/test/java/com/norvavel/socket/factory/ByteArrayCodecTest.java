/*
 * Checks a codec that frames each message as head bytes, a 4-byte big-endian body length, the
 * UTF-8 body and tail bytes. MINA's ProtocolCodecSession drives the encoder and decoder without a
 * socket. HeartBeatConstant is built in setUp and again in the heartbeat test, and its result is
 * discarded, so it acts through shared state that the codec and the heartbeat factory read.
 * Outgoing frames end with SEND_TAIL, while incoming frames must end with TAIL.
 */
package com.norvavel.socket.factory;

import com.norvavel.socket.constant.HeartBeatConstant;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.DefaultTransportMetadata;
import org.apache.mina.core.session.IoSessionConfig;
import org.apache.mina.filter.codec.ProtocolCodecSession;
import org.apache.mina.filter.codec.ProtocolDecoderException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class ByteArrayCodecTest {
    private static final byte[] HEAD = {(byte) 0xAA, 0x55};
    private static final byte[] TAIL = {1, 2, 3, 4, 5, 6};
    private static final byte[] SEND_TAIL = {9, 8, 7, 6, 5, 4};
    private ByteArrayCodecFactory factory;

    @Before
    public void setUp() {
        new HeartBeatConstant("127.0.0.1", 1, 9, 21, 1, 1, "0x11", "0x12", "UTF-8", HEAD, TAIL, SEND_TAIL);
        factory = new ByteArrayCodecFactory();
    }

    private static byte[] frame(byte[] head, int length, String body, byte[] tail) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(head);
        // The length is written most significant byte first: 3 gives 00 00 00 03, and -2 gives FF
        // FF FF FE.
        out.write(new byte[]{(byte) (length >>> 24), (byte) (length >>> 16), (byte) (length >>> 8), (byte) length});
        out.write(body.getBytes("UTF-8"));
        out.write(tail);
        return out.toByteArray();
    }

    /** Feeds the reads to the decoder of one stream session and returns the messages it gave. */
    private List<Object> decode(byte[]... reads) throws Exception {
        // One session serves all the reads, so bytes left over from one read can join the next.
        ProtocolCodecSession session = new ProtocolCodecSession();
        // MINA's cumulative decoders keep leftover bytes only when the transport reports
        // fragmentation, and this metadata does.
        session.setTransportMetadata(new DefaultTransportMetadata("test", "stream", false, true,
                SocketAddress.class, IoSessionConfig.class, Object.class));
        for (byte[] read : reads) {
            factory.getDecoder(session).decode(session, IoBuffer.wrap(read), session.getDecoderOutput());
        }
        // Copies the decoded messages out of the session's output queue in the order they came.
        return new ArrayList<>(session.getDecoderOutputQueue());
    }

    @Test
    public void encoderWritesHeadLengthBodyTail() throws Exception {
        ProtocolCodecSession session = new ProtocolCodecSession();
        // é is 2 UTF-8 bytes and 1 is one more, so the length field reads 3.
        factory.getEncoder(session).encode(session, "é1", session.getEncoderOutput());
        // A null message still yields a frame of head, a 4-byte length and the send tail, with no
        // body.
        factory.getEncoder(session).encode(session, null, session.getEncoderOutput());
        IoBuffer first = (IoBuffer) session.getEncoderOutputQueue().poll();
        IoBuffer empty = (IoBuffer) session.getEncoderOutputQueue().poll();
        byte[] bytes = new byte[first.remaining()];
        first.get(bytes);
        assertArrayEquals(frame(HEAD, 3, "é1", SEND_TAIL), bytes);
        assertEquals(HEAD.length + 4 + SEND_TAIL.length, empty.remaining());
    }

    @Test
    public void decoderJoinsSplitFramesAndSplitsJoinedOnes() throws Exception {
        byte[] f = frame(HEAD, 2, "ab", TAIL);
        // head and part of the length, then the body without its tail, then the tail
        assertEquals(Arrays.asList("ab"), decode(Arrays.copyOfRange(f, 0, 5), Arrays.copyOfRange(f, 5, 8),
                Arrays.copyOfRange(f, 8, f.length)));
        // 好 is 3 UTF-8 bytes, hence length 3.
        byte[] x = frame(HEAD, 1, "x", TAIL), y = frame(HEAD, 3, "好", TAIL);
        byte[] two = Arrays.copyOf(x, x.length + y.length);
        System.arraycopy(y, 0, two, x.length, y.length);
        // Both frames sit in one read and come out as two messages, in order.
        assertEquals(Arrays.asList("x", "好"), decode(two));
    }

    @Test
    public void decoderDropsWrongHeadOrTailAndRejectsNegativeLength() throws Exception {
        // A head that differs only in its second byte gives no message and no error.
        assertEquals(0, decode(frame(new byte[]{(byte) 0xAA, 0x56}, 2, "ab", TAIL)).size());
        // A frame ending in SEND_TAIL instead of TAIL is dropped.
        assertEquals(0, decode(frame(HEAD, 2, "ab", SEND_TAIL)).size());
        try {
            // A length of -2 is rejected with ProtocolDecoderException instead of being dropped.
            decode(frame(HEAD, -2, "ab", TAIL));
            fail("negative length");
        } catch (ProtocolDecoderException expected) {
        }
    }

    @Test
    public void heartbeatFactoryMatchesTheSetRequestAndResponseOnly() {
        HeartBeatMessageFactory heartbeat = new HeartBeatMessageFactory();
        assertEquals("0x11", heartbeat.getRequest(null));
        // Given the request string, it returns the set response string.
        assertEquals("0x12", heartbeat.getResponse(null, "0x11"));
        assertTrue(heartbeat.isRequest(null, "0x11") && heartbeat.isResponse(null, "0x12"));
        // Matching is exact: a trailing space, or the other heartbeat string, does not match.
        assertFalse(heartbeat.isRequest(null, "0x12") || heartbeat.isRequest(null, "0x11 ") || heartbeat.isResponse(null, "0x11"));
        // After this, the factory that was already made matches the new strings, so it reads them
        // on each call rather than keeping its own copies.
        new HeartBeatConstant("127.0.0.1", 1, 9, 21, 1, 1, "ping", "pong", "UTF-8", HEAD, TAIL, SEND_TAIL);
        assertTrue(heartbeat.isRequest(null, "ping") && heartbeat.isResponse(null, "pong") && !heartbeat.isRequest(null, "0x11"));
    }
}
