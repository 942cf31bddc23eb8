package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.util.OverlayWindow;

/**
 * 广播通知
 */
public final class BroadcastNotice {

	/** 状态码 */
	public int code;
	/** 消息内容 */
	public String message;

	public BroadcastNotice() {
		code = 0;
		message = null;
	}

	/**
	 * Same layout as the monitor notice: a 4-byte code, then a 64-byte message.
	 */
	final public void parse(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		code = buf.getInt();
		message = OverlayWindow.readFixedString(buf, 64);
	}
}
