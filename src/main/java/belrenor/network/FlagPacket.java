/*
 * Decodes a flag from a byte array: the first little-endian int gives true when it is non-zero.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class FlagPacket
{
	public boolean enabled;

	final void parse(byte[] buffer)
	{
		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		this.enabled = (byteBuffer.getInt() != 0);
	}
}
