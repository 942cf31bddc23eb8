/*
 * Reads the single little-endian int of this command body, turning any nonzero value into true.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class EnableChangeBkFlag
{
	public boolean enabled;

	public final void read(ByteBuffer buffer) {
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		this.enabled = 0 != buffer.getInt();
	}
}
