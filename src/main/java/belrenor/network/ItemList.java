/*
 * Reads a version and an item count, then that many items. Each item is a little-endian length
 * prefix followed by its bytes, which are wrapped in a separate buffer and handed to a BufferGuard
 * to parse.
 */
package belrenor.network;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ItemList
{
	public int version = 0;
	public int itemCount = 0;
	public BufferGuard[] items = null;

	/**
	 * Counts only the 8-byte header of version and count.
	 */
	private static int getSize(){
		return 1 * 4 + 4;
	}

	public final void read(ByteBuffer buffer)
	{
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		this.version = buffer.getInt();
		this.itemCount = buffer.getInt();
		// Each item needs at least its 4-byte prefix, so with 20 bytes left at most 5 items pass
		// this check.
		if (this.itemCount < 0 || this.itemCount > buffer.remaining() / 4) {
			throw new BufferUnderflowException();
		}

		this.items = new BufferGuard[this.itemCount];
		for (int i = 0; i < this.itemCount; ++i)
		{
			// each item is prefixed by its byte length
			int count = buffer.getInt();
			if (count < 0 || count > buffer.remaining()) {
				throw new BufferUnderflowException();
			}
			byte[] dest = new byte[count];
			buffer.get(dest, 0, count);
			// The wrapped buffer limits each item's parse to its own bytes, so one item cannot
			// read into the next.
			ByteBuffer buf = ByteBuffer.wrap(dest);
			this.items[i] = new BufferGuard();
			this.items[i].read(buf);
		}
	}

	public final void write(ByteBuffer buffer) {
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.putInt(this.version);
		buffer.putInt(this.itemCount);

		if (this.items != null && this.items.length > 0) {
			for (int i = 0; i < this.itemCount; ++i) {
				buffer.putInt(this.items[i].length);
				this.items[i].write(buffer);
			}
		}
	}
}
