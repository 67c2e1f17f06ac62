/*
 * Turns the cumulated byte stream into String messages: each frame is the configured head bytes, a
 * 4-byte body length, the body and a 6-byte tail. The buffer is marked before reading and reset to
 * the mark whenever a frame is incomplete or does not match, so the cumulative base keeps those
 * bytes and retries once more data arrives.
 */
package com.norvavel.socket.factory;

import com.norvavel.socket.constant.HeartBeatConstant;
import com.norvavel.socket.constant.MinaUtil;

import java.nio.charset.Charset;
import java.util.Arrays;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderException;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class ByteArrayDecoder extends CumulativeProtocolDecoder {
    private final Charset charset;

    public ByteArrayDecoder(Charset charset) {
        this.charset = charset;
    }

    @Override
    public boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
        // At most 4 bytes cannot hold the length field, so nothing is read and the bytes wait for
        // more input.
        if (in.remaining() > 4) {
            byte[] headByte = new byte[1];
            in.mark();
            //协议头
            for (byte packageHead : HeartBeatConstant.PACKAGE_HEAD) {
                in.get(headByte);
                //一个字节一个比较
                if (packageHead != headByte[0]) {
                    in.reset();
                    return false;
                }
            }
            //长度占4个字节，不足则等待更多数据
            if (in.remaining() < 4) {
                in.reset();
                return false;
            }
            //4个一组读取长度
            byte[] lengthBytes = new byte[4];
            in.get(lengthBytes);
            // With a 2-byte head and a length of 5, a full frame needs 2 + 4 + 5 + 6 = 17 bytes;
            // with fewer, the resets below keep them for the next call.
            int length = MinaUtil.byteArrayToInt(lengthBytes);
            if (length < 0) {
                throw new ProtocolDecoderException("Invalid package length: " + length);
            }
            if (in.remaining() < length) {
                in.reset();
                return false;
            }
            byte[] bodyBytes = new byte[length];
            in.get(bodyBytes, 0 ,length);
            //获取协议尾巴，比较是否一致
            if (in.remaining() < 6) {
                in.reset();
                return false;
            }
            byte[] tailBytes = new byte[6];
            in.get(tailBytes);
            if (!Arrays.equals(HeartBeatConstant.PACKAGE_DECODE_TAIL,tailBytes)) {
                in.reset();
                return false;
            }
            // Returning true while bytes remain makes the cumulative base call doDecode again for
            // the next frame in the same buffer.
            out.write(new String(bodyBytes, charset));
            //存在粘包
            if (in.remaining() > 0) {
                return true;
            }

        }
        return false;
    }
}
