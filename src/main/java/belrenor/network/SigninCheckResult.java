package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.util.OverlayWindow;

/**
 * 签到核对结果信息
 * 
 * 
 */
public final class SigninCheckResult {

	private int reserved;
	/** 核对结果 */
	public int result;
	/** 提示信息 */
	public String message;

	public SigninCheckResult() {
		reserved = 0;
		result = 0;
		message = null;
	}

	final public void parse(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		// A reserved int, then result, then a 64-byte message: 72 bytes in all.
		buf.getInt();
		result = buf.getInt();
		message = OverlayWindow.readFixedString(buf, 64);
	}

}
