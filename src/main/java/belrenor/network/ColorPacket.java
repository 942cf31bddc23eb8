package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** One int of a graph packet: the pen color. */
public final class ColorPacket {
	public int color;

	public final void parse(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		color = buf.getInt();
	}

	public final void write(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		buf.putInt(color);
	}
}
