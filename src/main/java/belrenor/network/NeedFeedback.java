/*
 * Consumes the single little-endian int that forms this command's body and stores it privately.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class NeedFeedback
{
	private int reserved;

	public final void read(ByteBuffer buffer) {
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		this.reserved = buffer.getInt();
	}
}
