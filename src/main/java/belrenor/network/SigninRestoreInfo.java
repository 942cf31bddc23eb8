package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.util.OverlayWindow;

/**
 * 签到恢复信息
 * 
 * 
 */
public final class SigninRestoreInfo {

	private int reserved1;
	private int reserved2;
	private int reserved3;
	/** 签到项1 */
	public String field1;
	/** 签到项2 */
	public String field2;
	/** 签到项3 */
	public String field3;
	/** 签到项4 */
	public String field4;
	/** 签到项5 */
	public String field5;
	/** 签到项6 */
	public String field6;

	@SuppressWarnings("unused")
	private static int getSize() {
		// 12 bytes of reserved ints plus six 64-byte fields: 12 + 384 = 396 bytes.
		return 4 + 4 + 4 + 64 + 64 + 64 + 64 + 64 + 64;
	}

	final public void parse(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		// The three leading ints are read only to reach the text fields. Their values are not
		// kept.
		buf.getInt();
		buf.getInt();
		buf.getInt();
		field1 = OverlayWindow.readFixedString(buf, 64);
		field2 = OverlayWindow.readFixedString(buf, 64);
		field3 = OverlayWindow.readFixedString(buf, 64);
		field4 = OverlayWindow.readFixedString(buf, 64);
		field5 = OverlayWindow.readFixedString(buf, 64);
		field6 = OverlayWindow.readFixedString(buf, 64);
	}

}
