/*
 * Reads a stretch mode int followed by a Rect as left, top, right, bottom, all little-endian and
 * 20 bytes in total, updating the existing Rect in place.
 */
package belrenor.network;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class StretchCanvas
{
	public int stretchMode;
	public Rect rect = new Rect(0, 0, 0, 0);

	public final void read(ByteBuffer buffer)
	{
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		this.stretchMode = buffer.getInt();
		this.rect.left = buffer.getInt();
		this.rect.top = buffer.getInt();
		this.rect.right = buffer.getInt();
		this.rect.bottom = buffer.getInt();
	}
}
