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
	public int status;
	/** 签到数据项1 */
	public String id;
	/** 签到数据项2 */
	public String password;
	/** 签到数据项3 */
	public String name;
	/** 签到数据项4 */
	public String className;
	/** 签到数据项5 */
	public String school;
	/** 签到数据项6 */
	public String grade;

	public SigninDataInfo() {
		reserved = 0;
		status = 0;
		id = null;
		password = null;
		name = null;
		className = null;
		school = null;
		grade = null;
	}

	private static int getSize() {
		// 8 bytes of ints plus six 64-byte text fields: 8 + 384 = 392 bytes.
		return 4 + 4 + 64 + 64 + 64 + 64 + 64 + 64;
	}

	/**
	 * The first int is skipped and status is the second. The six fields follow in fixed order, so
	 * moving any read shifts every later field.
	 */
	final public void parse(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		buf.getInt();
		status = buf.getInt();
		id = OverlayWindow.readFixedString(buf, 64);
		password = OverlayWindow.readFixedString(buf, 64);
		name = OverlayWindow.readFixedString(buf, 64);
		className = OverlayWindow.readFixedString(buf, 64);
		school = OverlayWindow.readFixedString(buf, 64);
		grade = OverlayWindow.readFixedString(buf, 64);
	}

}
