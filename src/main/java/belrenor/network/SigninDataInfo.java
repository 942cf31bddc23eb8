package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.util.OverlayWindow;

/**
 * 签到数据信息
 * 
 * 
 */
public final class SigninDataInfo {

	private int reserved;
	public int id;
	/** 签到数据项1 */
	public String field1;
	/** 签到数据项2 */
	public String field2;
	/** 签到数据项3 */
	public String field3;
	/** 签到数据项4 */
	public String field4;
	/** 签到数据项5 */
	public String field5;
	/** 签到数据项6 */
	public String field6;

	public SigninDataInfo() {
		reserved = 0;
		id = 0;
		field1 = null;
		field2 = null;
		field3 = null;
		field4 = null;
		field5 = null;
		field6 = null;
	}

	private static int getSize() {
		// 8 bytes of ints plus six 64-byte text fields: 8 + 384 = 392 bytes.
		return 4 + 4 + 64 + 64 + 64 + 64 + 64 + 64;
	}

	/**
	 * The first int is skipped and id is the second. The six fields follow in fixed order, so
	 * moving any read shifts every later field.
	 */
	final public void parse(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		buf.getInt();
		id = buf.getInt();
		field1 = OverlayWindow.readFixedString(buf, 64);
		field2 = OverlayWindow.readFixedString(buf, 64);
		field3 = OverlayWindow.readFixedString(buf, 64);
		field4 = OverlayWindow.readFixedString(buf, 64);
		field5 = OverlayWindow.readFixedString(buf, 64);
		field6 = OverlayWindow.readFixedString(buf, 64);
	}

}
