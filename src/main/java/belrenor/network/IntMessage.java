/*
 * Wraps a single int that is read and written as four little-endian bytes, which is why getSize
 * returns 4.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class IntMessage
{
	public int value;

	public static int getSize() {
		return 4;
	}

	public final void read(ByteBuffer buffer) {
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		this.value = buffer.getInt();
	}

	public final void write(ByteBuffer buffer) {
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.putInt(this.value);
	}
}
