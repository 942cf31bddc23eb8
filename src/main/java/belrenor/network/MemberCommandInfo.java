package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 成员控制命令信息
 * 
 * 
 */
public final class MemberCommandInfo {

	/** 命令号 */
	public int command;
	private int reserved;
	/** 取值 */
	public long value;

	public MemberCommandInfo() {
		command = 0;
		reserved = 0;
		value = 0;
	}

	final public void parse(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		command = buf.getInt();
		// Four reserved bytes lie between command and value. Reading them keeps value at the right
		// offset.
		buf.getInt();
		value = buf.getLong();
	}

}
