/*
 * Decodes a 16-byte little-endian member command: an address int, 4 skipped bytes, then a long
 * command value.
 */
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
	public int ipAddress;
	private int reserved;
	/** 取值 */
	public long command;

	public MemberCommandInfo() {
		ipAddress = 0;
		reserved = 0;
		command = 0;
	}

	final public void parse(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		ipAddress = buf.getInt();
		// The skipped int puts command at offset 8; reserved is never filled.
		buf.getInt();
		command = buf.getLong();
	}

}
