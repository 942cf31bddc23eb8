/*
 * Appends every chunk of another builder to this one by sharing the chunk objects and raising each
 * one's refCount by one. It then adds their summed sizes to the length field in this builder's
 * first chunk, which must already exist.
 */
package belrenor.ux.student.answersheet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class PacketMerger extends PacketBuilder
{
  public PacketMerger(int capacity)
  {
    super(capacity);
  }

  public final PacketMerger mergeFrom(PacketBuilder other)
  {
    ChunkList target = this.chunks;
    ChunkList source = other.getChunks();
    int added = 0;
    for (int index = 0; index < source.chunks.size(); index++)
    {
      added += source.chunks.get(index).size;
      source.chunks.get(index).refCount += 1;
      target.chunks.add(source.chunks.get(index));
    }
    // The first chunk carries the total length at offset 4; grow it by the merged bytes.
    ByteBuffer header = ByteBuffer.wrap(target.chunks.get(0).buffer);
    header.order(ByteOrder.LITTLE_ENDIAN);
    header.putInt(4, header.getInt(4) + added);
    return this;
  }
}
