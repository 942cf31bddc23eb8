/*
 * Appends a new 6-byte block, copied from the first 6 bytes of recordHeader, to the inherited
 * chunk list and returns itself for chaining; a shorter array makes the put throw.
 */
package belrenor.ux.student.answersheet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class HeaderWriter extends PacketBuilder
{
  public HeaderWriter(int capacity)
  {
    super(capacity);
  }

  public final HeaderWriter writeHeader(byte[] recordHeader)
  {
    ChunkList chunkList = this.chunks;
    ImageBuffer block = new ImageBuffer();
    block.length = 6;
    block.buffer = new byte[block.length];
    ByteBuffer buffer = ByteBuffer.wrap(block.buffer);
    buffer.order(ByteOrder.LITTLE_ENDIAN);
    buffer.put(recordHeader, 0, 6);
    chunkList.appendBlock(block);
    return this;
  }
}
