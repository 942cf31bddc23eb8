/*
 * Consumes two reserved little-endian ints, 8 bytes, from a buffer; their values are read and
 * dropped, and the fields stay 0.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 预留信息
 */
public final class ReservedInfo {

	@SuppressWarnings("unused")
	private int reserved1;
	@SuppressWarnings("unused")
	private int reserved2;

	public ReservedInfo() {
		reserved1 = 0;
		reserved2 = 0;
	}

	private void parse(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		buf.getInt();
		buf.getInt();
	}

}
