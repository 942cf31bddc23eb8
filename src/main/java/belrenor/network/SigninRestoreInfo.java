/*
 * Decodes a 396-byte sign-in restore record: three skipped ints, then six 64-byte text fields in
 * fixed order, id through grade.
 */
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
	public String id;
	/** 签到项2 */
	public String password;
	/** 签到项3 */
	public String name;
	/** 签到项4 */
	public String className;
	/** 签到项5 */
	public String school;
	/** 签到项6 */
	public String grade;

	@SuppressWarnings("unused")
	private static int getSize() {
		// 3 × 4 + 6 × 64 = 12 + 384 = 396 bytes.
		return 4 + 4 + 4 + 64 + 64 + 64 + 64 + 64 + 64;
	}

	final public void parse(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		// The three leading ints are consumed only to reach id at offset 12; the reserved fields
		// stay 0.
		buf.getInt();
		buf.getInt();
		buf.getInt();
		// Reads follow the wire order, so swapping two of them swaps their values.
		id = OverlayWindow.readFixedString(buf, 64);
		password = OverlayWindow.readFixedString(buf, 64);
		name = OverlayWindow.readFixedString(buf, 64);
		className = OverlayWindow.readFixedString(buf, 64);
		school = OverlayWindow.readFixedString(buf, 64);
		grade = OverlayWindow.readFixedString(buf, 64);
	}

}
