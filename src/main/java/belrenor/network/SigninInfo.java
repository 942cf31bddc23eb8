package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 签到开始信息
 * 
 * 
 */
public final class SigninInfo {

	private int reserved;
	/** 签到开始状态 */
	public int flags;

	public SigninInfo() {
		reserved = 0;
		flags = 0;
	}

	private static int getSize() {
		return 4 + 4;
	}

	final public void parse(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		// A reserved int comes first. State is the second of the 8 bytes.
		buf.getInt();
		flags = buf.getInt();
	}

}
