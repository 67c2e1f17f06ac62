/*
 * Frames each outgoing message as the configured head, a 4-byte body length, the body in the given
 * charset and the send tail, the layout ByteArrayDecoder reads back.
 */
package com.norvavel.socket.factory;

import android.util.Log;

import com.norvavel.socket.constant.HeartBeatConstant;

import java.nio.charset.Charset;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class ByteArrayEncoder implements ProtocolEncoder {
    private final Charset charset;
    public ByteArrayEncoder(Charset charset) {
        this.charset = charset;
    }

    @Override
    public void encode(IoSession ioSession, Object message, ProtocolEncoderOutput protocolEncoderOutput) throws Exception {
        String msg = (message == null ? "" : message.toString());
        byte[] bodyBytes = msg.getBytes(charset);
        // The 38 spare bytes are an initial allowance for head, length and tail; auto-expand grows
        // the buffer if they are longer.
        IoBuffer buffer = IoBuffer.allocate(bodyBytes.length + 38)
                .setAutoExpand(true);
        //包头
        buffer.put(HeartBeatConstant.PACKAGE_HEAD);
        //内容长度
        buffer.putUnsignedInt(bodyBytes.length);
        //内容
        buffer.put(bodyBytes);
        //验证
        buffer.put(HeartBeatConstant.PACKAGE_ENCODE_TAIL);
        // Flipping sets the limit to the bytes written and the position to 0, so the whole frame
        // is written from its start.
        buffer.flip();
        protocolEncoderOutput.write(buffer);
    }

    @Override
    public void dispose(IoSession ioSession) throws Exception {
        Log.i("Socket~~", "session close" + ioSession);
    }


}
