package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.util.OverlayWindow;

/**
 * 监控通知
 */
public final class MonitorNotice {

	/** 状态码 */
	public int code;
	/** 消息内容 */
	public String message;

	public MonitorNotice() {
		code = 0;
		message = null;
	}

	/**
	 * A 4-byte code followed by a 64-byte message field, 68 bytes in all.
	 */
	final public void parse(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		code = buf.getInt();
		message = OverlayWindow.readFixedString(buf, 64);
	}

}
