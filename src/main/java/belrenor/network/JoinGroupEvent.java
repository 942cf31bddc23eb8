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
	public int ipAddress;
	/** 6字节地址 */
	public byte[] data;
	/** 类型 */
	public int type;
	/** 级别 */
	public int flags;
	/** 成员名称 */
	public String name;
	private long reserved;

	public JoinGroupEvent() {
		ipAddress = 0;
		data = null;
		type = 0;
		flags = 0;
		name = null;
		reserved = 0;
	}

	/**
	 * Layout: 4-byte id, 6 raw address bytes, type, flags, a 66-byte name and 8 trailing bytes
	 * that are skipped: 92 bytes in all.
	 */
	final public void readFrom(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		ipAddress = buf.getInt();
		data = new byte[6];
		buf.get(data, 0, 6);
		type = buf.getInt();
		flags = buf.getInt();
		name = OverlayWindow.readFixedString(buf, 66);
		buf.getLong();
	}

}
