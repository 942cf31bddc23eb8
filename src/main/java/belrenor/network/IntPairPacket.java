package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class IntPairPacket {
	public int width;
	public int height;
	private int reserved;

	public final void readFrom(ByteBuffer buffer) {
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		// The first int is skipped, not kept in reserved.
		buffer.getInt();
		this.width = buffer.getInt();
		this.height = buffer.getInt();
	}

}
