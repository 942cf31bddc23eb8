/*
 * Decodes a leave-group event: group id and address ints, then a 66-byte name field.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.util.OverlayWindow;

/**
 * 退出小组事件
 * 
 * 
 */
public final class LeaveGroupEvent {

	/** 成员ID */
	public int groupId;
	public int ipAddress;
	private String name;

	public LeaveGroupEvent() {
		groupId = 0;
		ipAddress = 0;
		name = null;
	}

	final public void readFrom(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		groupId = buf.getInt();
		ipAddress = buf.getInt();
		// The name is read only to move past its 66 bytes; the value is dropped, so name stays
		// null.
		OverlayWindow.readFixedString(buf, 66);
	}

}
