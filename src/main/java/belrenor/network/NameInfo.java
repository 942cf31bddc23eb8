/*
 * Decodes a single 64-byte name field with OverlayWindow.readFixedString.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.util.OverlayWindow;

/**
 * 名字信息
 * 
 * 
 */
public final class NameInfo {

	/** 名称 */
	public String name;

	public NameInfo() {
		name = null;
	}

	/**
	 * Matches the 64 bytes that parse consumes.
	 */
	private static int getSize() {
		return 64;
	}

	final public void parse(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		name = OverlayWindow.readFixedString(buf, 64);
	}

}
