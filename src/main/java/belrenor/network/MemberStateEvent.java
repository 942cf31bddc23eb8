/*
 * Decodes a 12-byte little-endian member state: an address int, a skipped int, then the state
 * value.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 成员状态事件
 * 
 * 
 */
public final class MemberStateEvent {

	/** 成员ID */
	public int ipAddress;
	private int reserved;
	/** 状态值 */
	public int state;

	public MemberStateEvent() {
		ipAddress = 0;
		reserved = 0;
		state = 0;
	}

	final public void readFrom(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		ipAddress = buf.getInt();
		// The middle int is consumed only to reach state at offset 8; reserved stays 0.
		buf.getInt();
		state = buf.getInt();
	}

}
