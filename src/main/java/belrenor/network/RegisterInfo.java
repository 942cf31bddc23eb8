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
	public int code;
	/** 名称 */
	public String name;
	public String key;

	public RegisterInfo() {
		code = 0;
		name = null;
		key = null;
	}

	/**
	 * A code, then two 64-byte text fields, name and key: 132 bytes in all.
	 */
	final public void parse(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		code = buf.getInt();
		name = OverlayWindow.readFixedString(buf, 64);
		key = OverlayWindow.readFixedString(buf, 64);
	}

}
