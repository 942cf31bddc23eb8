/*
 * A packet builder that appends a string as a chunk sized at two bytes per character plus two
 * more, and returns itself for chaining.
 */
package belrenor.ux.student.answersheet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.util.NetAddressUtil;

/**
 * 字符串数据，并且会将该字符串转换成unicode
 */
public final class StringChunkWriter extends PacketBuilder {
    
    public StringChunkWriter(int command) {
        super(command);
    }

    public final StringChunkWriter appendString(String s) {
        ChunkList chunks = this.chunks;
        ImageBuffer buffer = new ImageBuffer();
        // 参数数据的长度
        buffer.length = (s.length() + 1) << 1; // 字符串数据
        // Example: "abc" gives (3 + 1) << 1 = 8 bytes. Bytes the converted string does not fill
        // stay zero, since a new array starts zeroed.
        buffer.buffer = new byte[buffer.length];
        ByteBuffer bytes = ByteBuffer.wrap(buffer.buffer);
        bytes.order(ByteOrder.LITTLE_ENDIAN);
        // 该函数作用是将s字符串转化成unicode(2字节),然后返回相应的字节数组
        bytes.put(NetAddressUtil.stringToUnicodeBytes(s));
        chunks.appendBlock(buffer);
        return this;
    }
}
