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
	public int memberId;
	public int reason;
	private String name;

	public LeaveGroupEvent() {
		memberId = 0;
		reason = 0;
		name = null;
	}

	final public void parse(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		memberId = buf.getInt();
		reason = buf.getInt();
		// The name field is read only to keep the position right. Its value is not kept.
		OverlayWindow.readFixedString(buf, 66);
	}

}
