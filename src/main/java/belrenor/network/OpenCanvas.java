/*
 * Reads an open-canvas body of two little-endian ints, discarding the first and keeping the second
 * as the canvas id.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class OpenCanvas
{
	private boolean flag;
	public int canvasId;

	public final void read(ByteBuffer buffer)
	{
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.getInt();
		this.canvasId = buffer.getInt();
	}
}
