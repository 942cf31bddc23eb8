/*
 * Reads and writes a length-prefixed byte block: a little-endian int count followed by that many
 * raw bytes, with write emitting the same layout read consumes.
 */
package belrenor.network;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ByteBlob
{
	public byte[] data = null;
	public int length;

	/**
	 * Counts only the 4-byte length prefix, not the data bytes that follow it.
	 */
	public static int getSize() {
		return 4;
	}

	public final void read(ByteBuffer buffer)
	{
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		this.length = buffer.getInt();
		if (this.length > buffer.remaining()) {
			throw new BufferUnderflowException();
		}
		// A zero or negative length reads no bytes and leaves data as it was, which is null on a
		// fresh instance.
		if (this.length > 0) {
			this.data = new byte[this.length];
			buffer.get(this.data, 0, this.length);
		}
	}

	public final void write(ByteBuffer buffer) {
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.putInt(this.length);
		if (this.length > 0) {
			buffer.put(this.data, 0, this.length);
		}
	}
}
