/*
 * Decodes a 900-byte text notice: a skipped int, then an 896-byte content field read by
 * OverlayWindow.readFixedString.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.util.OverlayWindow;

/**
 * 文本通知
 */
public final class TextNotice {

	/** 预留 */
	private int reserved;
	/** 文本内容 */
	public String content;

	public TextNotice() {
		reserved = 0;
		content = null;
	}

	/**
	 * 4 + 896 = 900 bytes, what parse consumes.
	 */
	private static int getSize() {
		return 4 + 896;
	}

	final public void parse(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		buf.getInt();
		content = OverlayWindow.readFixedString(buf, 896);
	}
}
