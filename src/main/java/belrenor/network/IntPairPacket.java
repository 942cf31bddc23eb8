/*
 * Reads a 12-byte little-endian record, discarding the first int and keeping the next two as
 * ipAddress and state.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class IntPairPacket {
	public int ipAddress;
	public int state;
	private int reserved;

	public final void readFrom(ByteBuffer buffer) {
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.getInt();
		this.ipAddress = buffer.getInt();
		this.state = buffer.getInt();
	}

}
