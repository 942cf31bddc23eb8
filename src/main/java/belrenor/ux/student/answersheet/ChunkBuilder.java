/*
 * Accumulates ImageBuffer chunks in a ChunkList and then joins them into one contiguous
 * ImageBuffer with toBytes. It can also read a little-endian int from the first chunk's header.
 */
package belrenor.ux.student.answersheet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ChunkBuilder {
    private ChunkList chunks;

    public ChunkBuilder(int initialSize) {
        ChunkList chunkList = new ChunkList(initialSize);
        this.chunks = chunkList;
    }

    public final PacketBuilder addChunk(ImageBuffer chunk) {
        this.chunks.appendBlock(chunk);
        return (PacketBuilder) (Object) this;
    }

    public final ImageBuffer toBytes() {
        ChunkList cl = this.chunks;

        // The total size is the sum of each chunk's length field. For chunks of 12 and 30 bytes
        // the result holds 42 bytes, copied in the order the chunks were appended.
        int totalLength = 0;
        for (int sz = 0; sz < cl.chunks.size(); sz++) {
            totalLength += cl.chunks.get(sz).length;
        }
        ImageBuffer result = new ImageBuffer();
        result.data = new byte[totalLength];
        result.length = totalLength;

        ByteBuffer wrap = ByteBuffer.wrap(result.data);
        wrap.order(ByteOrder.LITTLE_ENDIAN);

        for (int sz = 0; sz < cl.chunks.size(); sz++) {
            ImageBuffer ib = cl.chunks.get(sz);
            wrap.put(ib.data);
        }
        return result;
    }

    public final ChunkList getChunks() {
        return this.chunks;
    }

    public final int getHeaderInt() {
        byte[] ds = this.chunks.chunks.get(0).data;
        ByteBuffer wrap = ByteBuffer.wrap(ds);
        wrap.order(ByteOrder.LITTLE_ENDIAN);
        // Reads bytes 4 to 7 of the first chunk as a little-endian int, so at least one chunk of
        // eight or more bytes must have been added.
        return wrap.getInt(4);
    }
}
