package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Background colour of a canvas: alpha, then the colour (red and blue swapped). */
public final class BackgroundColorData {
	public int alpha;
	public int color;

	public final void parse(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		alpha = buf.getInt();
		color = buf.getInt();
	}

	public final void write(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		buf.putInt(alpha);
		buf.putInt(color);
	}
}
