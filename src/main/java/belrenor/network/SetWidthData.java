package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** One int of a graph packet: the pen width. */
public final class SetWidthData {
	public int width;

	public final void parse(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		width = buf.getInt();
	}

	public final void write(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		buf.putInt(width);
	}
}
