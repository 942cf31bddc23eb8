/*
 * Holds three public ints that are written to or read from a ByteBuffer as 12 little-endian bytes,
 * advancing its position.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class IntTriplet
{
	public int first;
	public int second;
	public int third;

	private void writeTo(ByteBuffer buffer)
	{
		// The caller's byte order is saved and restored afterwards, so later reads or writes on
		// the same buffer keep their own order.
		ByteOrder order = buffer.order();

		buffer.order(ByteOrder.LITTLE_ENDIAN);

		buffer.putInt(first);
		buffer.putInt(second);
		buffer.putInt(third);

		buffer.order(order);
	}

	public final void readFrom(ByteBuffer buffer)
	{
		ByteOrder order = buffer.order();

		buffer.order(ByteOrder.LITTLE_ENDIAN);

		first = buffer.getInt();
		second = buffer.getInt();
		third = buffer.getInt();

		buffer.order(order);
	}
}
