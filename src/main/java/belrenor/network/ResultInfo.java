/*
 * Decodes a 68-byte result: a 4-byte status that RandomUtil.isNonZero turns into success, then a
 * 64-byte message.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.liba.RandomUtil;
import belrenor.util.OverlayWindow;

/**
 * 结果信息
 * 
 * 
 */
public final class ResultInfo {

	/** 结果 */
	public boolean success;
	/** 结果信息 */
	public String message;

	public ResultInfo() {
		success = false;
		message = null;
	}

	/**
	 * 4 + 64 = 68, the bytes parse consumes.
	 */
	private static int getSize() {
		return 4 + 64;
	}

	final public void parse(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		success = RandomUtil.isNonZero(buf.getInt());
		message = OverlayWindow.readFixedString(buf, 64);
	}

}
