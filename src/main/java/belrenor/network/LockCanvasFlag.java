/*
 * Reads one little-endian int from the command body and treats any nonzero value as locked.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class LockCanvasFlag
{
	public boolean locked;

	public final void read(ByteBuffer buffer) {
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		this.locked = 0 != buffer.getInt();
	}
}
