/*
 * Serializes an Android Rect as four little-endian ints in left, top, right, bottom order, 16
 * bytes in all, with read and write using the same order.
 */
package belrenor.network;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class RectBlock
{
	/**
	 * Read updates this Rect in place rather than replacing it.
	 */
	public Rect rect = new Rect(0, 0, 0, 0);

	public static int getSize() {
		return 4 * 4;
	}

	public final void read(ByteBuffer buffer)
	{
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		this.rect.left = buffer.getInt();
		this.rect.top = buffer.getInt();
		this.rect.right = buffer.getInt();
		this.rect.bottom = buffer.getInt();
	}

	public final void write(ByteBuffer buffer) {
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.putInt(this.rect.left);
		buffer.putInt(this.rect.top);
		buffer.putInt(this.rect.right);
		buffer.putInt(this.rect.bottom);
	}
}
