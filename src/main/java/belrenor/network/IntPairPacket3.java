/*
 * Decodes two little-endian ints from the first eight bytes of a byte array; a shorter array
 * throws BufferUnderflowException.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class IntPairPacket3
{
	public int first;
	public int second;

	final void readFrom(byte[] buffer)
	{
		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		this.first = byteBuffer.getInt();
		this.second = byteBuffer.getInt();
	}
}
