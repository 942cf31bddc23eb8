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
	public int memberId;
	private int reserved;
	/** 状态值 */
	public int state;

	public MemberStateEvent() {
		memberId = 0;
		reserved = 0;
		state = 0;
	}

	final public void parse(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		memberId = buf.getInt();
		// The reserved int between id and state is read only to advance. 12 bytes in all.
		buf.getInt();
		state = buf.getInt();
	}

}
