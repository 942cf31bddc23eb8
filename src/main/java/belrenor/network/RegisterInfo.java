package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.util.OverlayWindow;

/**
 * 注册信息
 * 
 * 
 */
public final class RegisterInfo {

	/** 注册码 */
	public int flags;
	/** 名称 */
	public String teacherName;
	public String comments;

	public RegisterInfo() {
		flags = 0;
		teacherName = null;
		comments = null;
	}

	/**
	 * Flags, then two 64-byte text fields, teacherName and comments: 132 bytes in all.
	 */
	final public void parse(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		flags = buf.getInt();
		teacherName = OverlayWindow.readFixedString(buf, 64);
		comments = OverlayWindow.readFixedString(buf, 64);
	}

}
