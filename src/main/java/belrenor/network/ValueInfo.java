/*
 * Decodes a 16-byte little-endian record of four ints and keeps only the second as value.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 数值信息
 * 
 * 
 */
public final class ValueInfo {

	private int reserved1;
	/** 数值 */
	public int value;
	private int reserved2;
	private int reserved3;

	public ValueInfo() {
		reserved1 = 0;
		value = 0;
		reserved2 = 0;
		reserved3 = 0;
	}

	@SuppressWarnings("unused")
	private static int getSize() {
		return 4 + 4 + 4 + 4;
	}

	final public void parse(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		// The first and the last two ints are consumed only to keep the reads aligned; the
		// reserved fields stay 0.
		buf.getInt();
		value = buf.getInt();
		buf.getInt();
		buf.getInt();
	}

}
