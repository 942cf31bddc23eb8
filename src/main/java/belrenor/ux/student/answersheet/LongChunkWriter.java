/*
 * Appends 8-byte little-endian long chunks to a packet. The constructor and appendLong are
 * private, so only this class can create or fill one.
 */
package belrenor.ux.student.answersheet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 长整型数据，数据长度为8
 */
public final class LongChunkWriter extends PacketBuilder {

    // 构造阅卷数据的命令
    private LongChunkWriter(int nCommand) {
        super(nCommand);
    }

    private LongChunkWriter appendLong(long n) {
        ChunkList chunks = this.chunks;
        ImageBuffer buffer = new ImageBuffer();
        buffer.length = 8; // 长整型数据
        buffer.buffer = new byte[buffer.length];
        ByteBuffer bytes = ByteBuffer.wrap(buffer.buffer);
        bytes.order(ByteOrder.LITTLE_ENDIAN);
        bytes.putLong(n);
        // appendBlock also adds 8 to the total length kept in the first chunk.
        chunks.appendBlock(buffer);
        return this;
    }
}
