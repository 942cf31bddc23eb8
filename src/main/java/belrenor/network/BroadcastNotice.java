package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.util.OverlayWindow;

/**
 * 广播通知
 */
public final class BroadcastNotice {

	/** 状态码 */
	public int state;
	/** 消息内容 */
	public String text;

	public BroadcastNotice() {
		state = 0;
		text = null;
	}

	/**
	 * Same layout as the monitor notice: a 4-byte state, then a 64-byte text.
	 */
	final public void parse(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		state = buf.getInt();
		text = OverlayWindow.readFixedString(buf, 64);
	}
}
