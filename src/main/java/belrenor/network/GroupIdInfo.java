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
	public String name;
	/** 别名 */
	public String alias;
	/** 状态 */
	public int status;
	private int reserved;
	private long reservedTime;

	public GroupIdInfo() {
		groupId = 0;
		name = null;
		alias = null;
		status = 0;
		reserved = 0;
		reservedTime = 0;
	}

	/**
	 * Layout: id, a 66-byte name, a 66-byte alias and status, then a short and a long read only to
	 * move past them.
	 */
	final public void parse(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		groupId = buf.getInt();
		name = OverlayWindow.readFixedString(buf, 66);
		alias = OverlayWindow.readFixedString(buf, 66);
		status = buf.getInt();
		buf.getShort();
		buf.getLong();
	}

}
