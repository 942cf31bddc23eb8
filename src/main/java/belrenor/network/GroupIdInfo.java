package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.util.OverlayWindow;

/**
 * 小组id信息
 * 
 * 
 */
public final class GroupIdInfo {

	/** 小组id */
	public int groupId;
	/** 名称 */
	public String groupName;
	/** 别名 */
	public String memberName;
	/** 状态 */
	public int flags;
	private int reserved;
	private long reservedTime;

	public GroupIdInfo() {
		groupId = 0;
		groupName = null;
		memberName = null;
		flags = 0;
		reserved = 0;
		reservedTime = 0;
	}

	/**
	 * Layout: id, a 66-byte groupName, a 66-byte memberName and flags, then a short and a long read only to
	 * move past them.
	 */
	final public void readFrom(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		groupId = buf.getInt();
		groupName = OverlayWindow.readFixedString(buf, 66);
		memberName = OverlayWindow.readFixedString(buf, 66);
		flags = buf.getInt();
		buf.getShort();
		buf.getLong();
	}

}
