/*
 * A packet builder that appends 4-byte little-endian float chunks, each adding 4 to the total
 * length kept in the first chunk.
 */
package belrenor.ux.student.answersheet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 浮点数据 即float数据，数据长度为4
 */
public final class FloatChunkWriter extends PacketBuilder {

    // 构造阅卷数据的命令
    public FloatChunkWriter(int nCommand) {
        super(nCommand);
    }

    /**
     * Returns this, so several floats can be appended in one chained expression.
     */
    public final FloatChunkWriter appendFloat(float f) {
        ChunkList chunks = this.chunks;
        ImageBuffer data = new ImageBuffer();
        data.length = 4; // float数据
        data.buffer = new byte[data.length];
        ByteBuffer bytes = ByteBuffer.wrap(data.buffer);
        bytes.order(ByteOrder.LITTLE_ENDIAN);
        bytes.putFloat(f); // 将等下需要传递的数据写入字节缓冲区
        chunks.appendBlock(data);
        return this;
    }
}
