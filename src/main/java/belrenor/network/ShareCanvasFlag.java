/*
 * Reads one little-endian int from the command body and treats any nonzero value as shared.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ShareCanvasFlag
{
	public boolean shared;

	public final void read(ByteBuffer buffer)
	{
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		this.shared = 0 != buffer.getInt();
	}
}
