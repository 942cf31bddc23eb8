/*
 * Decodes a 74-byte rename event: an address int, a group id int, then a 66-byte name field read
 * through OverlayWindow.readFixedString.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.util.OverlayWindow;

/**
 * 成员重命名事件
 * 
 * 
 */
public final class MemberNameEvent {

	/** 成员ID */
	public int ipAddress;
	/** 小组ID */
	public int groupId;
	/** 成员名称 */
	public String name;

	public MemberNameEvent() {
		ipAddress = 0;
		groupId = 0;
		name = null;
	}

	/**
	 * Fields are read in wire order; reading name before the two ints would shift every value.
	 */
	final public void readFrom(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		ipAddress = buf.getInt();
		groupId = buf.getInt();
		name = OverlayWindow.readFixedString(buf, 66);
	}

}
