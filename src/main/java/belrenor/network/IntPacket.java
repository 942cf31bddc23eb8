/*
 * Holds one 32-bit integer and reads or writes it as four little-endian bytes, the size getSize
 * reports.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class IntPacket {
	public int value;

	private static int getSize() {
		return 4;
	}

	public final void readFrom(ByteBuffer buffer) {
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		this.value = buffer.getInt();
	}

	public final void writeTo(ByteBuffer buffer) {
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.putInt(this.value);
	}
}
