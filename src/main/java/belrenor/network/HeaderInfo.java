/*
 * Encodes the 32-byte little-endian protocol header: timestamp, type, sequence, session id, flags
 * and payload length, in that order.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 协议头信息
 * 
 * 
 */
public final class HeaderInfo {

	/** 时间戳 */
	public long timestamp;
	/** 协议号 */
	public int type;
	/** 序号 */
	public int sequence;
	/** 会话ID */
	public long sessionId;
	/** 标志位 */
	public int flags;
	/** 负载长度 */
	public int length;

	public HeaderInfo() {
		timestamp = 0L;
		type = 0;
		sequence = 0;
		sessionId = 0L;
		flags = 0;
		length = 0;
	}

	/**
	 * 8 + 4 + 4 + 8 + 4 + 4 = 32 bytes, exactly what write puts.
	 */
	public static int getSize() {
		return 8 + 4 + 4 + 8 + 4 + 4;
	}

	/**
	 * The buffer needs 32 bytes remaining from its position.
	 */
	final public void write(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		buf.putLong(timestamp);
		buf.putInt(type);
		buf.putInt(sequence);
		buf.putLong(sessionId);
		buf.putInt(flags);
		buf.putInt(length);
	}

}
