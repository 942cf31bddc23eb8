/*
 * A packet builder whose one added method appends a fixed 16-byte chunk to the inherited chunk
 * list and returns itself, so calls can be chained.
 */
package belrenor.ux.student.answersheet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Bytes16ChunkWriter extends PacketBuilder {
    
    public Bytes16ChunkWriter(int command) {
        super(command);
    }
   
    // 可以包含16个字节数据
    public final Bytes16ChunkWriter appendBytes16(byte[] data){
    	ChunkList chunks = this.chunks;
        ImageBuffer buffer = new ImageBuffer();
        // 该命令可以携带16个字节数据
        buffer.length = 16;
        buffer.buffer = new byte[buffer.length];
        ByteBuffer bytes = ByteBuffer.wrap(buffer.buffer);
        bytes.order(ByteOrder.LITTLE_ENDIAN);
        // data must hold at least 16 bytes, and only the first 16 are copied; appendBlock then
        // adds 16 to the length kept in the first chunk.
        bytes.put(data, 0, 16);
        chunks.appendBlock(buffer);
        return this;
    	
    }
}
