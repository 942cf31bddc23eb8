/*
 * Joins the ImageBuffer chunks collected in a ChunkList into one contiguous ImageBuffer, and reads
 * an int from the first chunk. Only the sized constructor creates the list, so with the
 * no-argument one chunks must be set before append, build or readHeaderInt.
 */
package belrenor.ux.student.answersheet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PacketBuilder
{
  protected ChunkList chunks;

  public PacketBuilder()
  {
  }

  public PacketBuilder(int size)
  {
    this.chunks = new ChunkList(size);
  }

  // Formats a number of seconds as HH:mm:ss; whole days are dropped
  public static String formatDuration(int seconds)
  {
    String str = "";
    if (seconds > 0)
    {
      long millis = seconds * 1000;
      long days = millis / 86400000L;
      long hours = (millis - 86400000L * days) / 3600000L;
      long minutes = (millis - 86400000L * days - 3600000L * hours) / 60000L;
      long secs = (millis - days * 86400000L - 3600000L * hours - 60000L * minutes) / 1000L;
      str = (hours < 10L ? "0" + hours : "" + hours) + ":" + (minutes < 10L ? "0" + minutes : "" + minutes) + ":"
          + (secs < 10L ? "0" + secs : "" + secs);
    }
    return str;
  }

  public PacketBuilder append(ImageBuffer block)
  {
    this.chunks.appendBlock(block);
    return this;
  }

  /**
   * Sums every chunk's size, then copies each whole buffer in order, so each buffer must hold
   * exactly its size in bytes.
   */
  public ImageBuffer build()
  {
    int i = 0;
    ChunkList chunkList = this.chunks;
    int totalLength = 0;
    for (int k = 0; ; ++k)
    {
      if (k >= chunkList.chunks.size())
      {
        ImageBuffer result = new ImageBuffer();
        result.buffer = new byte[totalLength];
        result.length = totalLength;
        ByteBuffer buffer = ByteBuffer.wrap(result.buffer);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        while (true)
        {
          if (i >= chunkList.chunks.size())
            return result;
          buffer.put(chunkList.chunks.get(i).buffer);
          ++i;
        }
      }
      totalLength += chunkList.chunks.get(k).size;
    }
  }

  public ChunkList getChunks()
  {
    return this.chunks;
  }

  public int readHeaderInt()
  {
    // Reads bytes 4 to 7 of the first chunk as a little-endian int, so that chunk needs at least 8
    // bytes.
    ByteBuffer buffer = ByteBuffer.wrap(this.chunks.chunks.get(0).buffer);
    buffer.order(ByteOrder.LITTLE_ENDIAN);
    return buffer.getInt(4);
  }
}
