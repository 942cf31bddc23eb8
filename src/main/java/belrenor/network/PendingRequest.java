/*
 * Decodes a 76-byte channel reply: a channel id, a reject code, an IPv4 address int that
 * NetAddressUtil.intToIpv4 turns into text, then a 64-byte name. toString renders the four parsed
 * fields under the label EvtTeacherChannel.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.util.NetAddressUtil;
import belrenor.util.OverlayWindow;

/**
 * 加入频道信息
 * 
 * 
 */
public final class PendingRequest {

	/** 频道ID */
	public int channelId;
	/** 频道拒绝订阅结果 */
	public int rejectCode;
	/** 老师IP地址 */
	public String ipAddress;
	/** 老师名称 */
	public String name;

	public PendingRequest() {
		channelId = 0;
		rejectCode = 0;
		ipAddress = null;
		name = null;
	}

	/**
	 * 4 + 4 + 4 + 64 = 76 bytes, the amount parse consumes.
	 */
	private static int getSize() {
		return 4 + 4 + 4 + 64;
	}

	final public void parse(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		channelId = buf.getInt();
		rejectCode = buf.getInt();
		ipAddress = NetAddressUtil.intToIpv4(buf.getInt());
		name = OverlayWindow.readFixedString(buf, 64);
	}

	@Override
	public String toString() {
		return "EvtTeacherChannel [channelId=" + channelId + ", rejectCode="
				+ rejectCode + ", ipAddress=" + ipAddress + ", name=" + name + "]";
	}
}
