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
	public int status;
	/** 提示信息 */
	public String info;

	public SigninCheckResult() {
		reserved = 0;
		status = 0;
		info = null;
	}

	final public void parse(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		// A reserved int, then status, then a 64-byte info: 72 bytes in all.
		buf.getInt();
		status = buf.getInt();
		info = OverlayWindow.readFixedString(buf, 64);
	}

}
