package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** One pointer event of a graph being drawn: the point and the mouse action. */
public final class MiddleData {
	public Point position = new Point();
	public int action;

	public final void parse(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		position.x = buf.getInt();
		position.y = buf.getInt();
		action = buf.getInt();
	}

	public final void write(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		buf.putInt(position.x);
		buf.putInt(position.y);
		buf.putInt(action);
	}
}
