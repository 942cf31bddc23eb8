/*
 * Reads or writes three little-endian ints, 12 bytes in all, at a buffer's current position.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Int3Packet
{
	public int first;
	public int second;
	public int third;

	private void readFromBuffer(ByteBuffer buffer)
	{
		// The caller's byte order is saved and put back at the end, so a shared buffer keeps
		// whatever order it had.
		ByteOrder order = buffer.order();
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		this.first = buffer.getInt();
		this.second = buffer.getInt();
		this.third = buffer.getInt();
		buffer.order(order);
	}

	public final void writeToBuffer(ByteBuffer buffer)
	{
		ByteOrder order = buffer.order();
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.putInt(this.first);
		buffer.putInt(this.second);
		buffer.putInt(this.third);
		buffer.order(order);
	}
}
