package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.util.OverlayWindow;

/**
 * 监控通知
 */
public final class MonitorNotice {

	/** 状态码 */
	public int state;
	/** 消息内容 */
	public String text;

	public MonitorNotice() {
		state = 0;
		text = null;
	}

	/**
	 * A 4-byte state followed by a 64-byte text field, 68 bytes in all.
	 */
	final public void parse(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		state = buf.getInt();
		text = OverlayWindow.readFixedString(buf, 64);
	}

}
