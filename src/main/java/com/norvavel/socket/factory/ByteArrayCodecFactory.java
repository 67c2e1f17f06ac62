/*
 * Gives MINA the same encoder and decoder for every session, both built once with the charset
 * named in HeartBeatConstant.
 */
package com.norvavel.socket.factory;

import com.norvavel.socket.constant.HeartBeatConstant;

import java.nio.charset.Charset;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

/**
 * 编解码工厂: 字符集取创建时的 HeartBeatConstant.CHARSET_NAME。解码器的累积数据存放在各自 session 中,
 * 所以编码器、解码器可由所有 session 共用。
 */
public class ByteArrayCodecFactory implements ProtocolCodecFactory {
    private final ByteArrayEncoder encoder;
    private final ByteArrayDecoder decoder;

    public ByteArrayCodecFactory() {
        // Charset.forName throws here if the name is unknown or unsupported, so a bad setting
        // fails before any session starts.
        Charset charset = Charset.forName(HeartBeatConstant.CHARSET_NAME);
        encoder = new ByteArrayEncoder(charset);
        decoder = new ByteArrayDecoder(charset);
    }

    @Override
    public ProtocolEncoder getEncoder(IoSession session) throws Exception {
        // The session argument is unused; every session gets this one instance.
        return encoder;
    }

    @Override
    public ProtocolDecoder getDecoder(IoSession session) throws Exception {
        return decoder;
    }
}
