package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.util.OverlayWindow;

/**
 * 加入小组事件
 * 
 * 
 */
public final class JoinGroupEvent {

	/** 成员ID */
	public int memberId;
	/** 6字节地址 */
	public byte[] macAddress;
	/** 类型 */
	public int type;
	/** 级别 */
	public int level;
	/** 成员名称 */
	public String name;
	private long reserved;

	public JoinGroupEvent() {
		memberId = 0;
		macAddress = null;
		type = 0;
		level = 0;
		name = null;
		reserved = 0;
	}

	/**
	 * Layout: 4-byte id, 6 raw address bytes, type, level, a 66-byte name and 8 trailing bytes
	 * that are skipped: 92 bytes in all.
	 */
	final public void parse(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		memberId = buf.getInt();
		macAddress = new byte[6];
		buf.get(macAddress, 0, 6);
		type = buf.getInt();
		level = buf.getInt();
		name = OverlayWindow.readFixedString(buf, 66);
		buf.getLong();
	}

}
