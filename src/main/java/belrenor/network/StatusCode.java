/*
 * Decodes a single little-endian int status code, 4 bytes.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 状态码
 * 
 * 
 */
public final class StatusCode {

	/** 状态码 */
	public int code;

	public StatusCode() {
		code = 0;
	}

	private static int getSize() {
		return 4;
	}

	final public void parse(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		code = buf.getInt();
	}

}
