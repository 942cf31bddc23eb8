/*
 * Reads one fixed-layout record from a buffer: two little-endian ints, a 260-byte UTF-8 path read
 * through OverlayWindow, then a little-endian result code.
 */
package belrenor.network;

import belrenor.util.OverlayWindow;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class PacketInfo {

	public int    attribute;
	public int    size;
	public String path;
	public int    resultCode;

	public final void parse(ByteBuffer packet) {

		// order() changes the caller's buffer, and parse leaves it in little-endian order; each
		// read also advances the buffer position.
		packet.order(ByteOrder.LITTLE_ENDIAN);
		this.attribute = packet.getInt();
		this.size = packet.getInt();
		packet.order(ByteOrder.BIG_ENDIAN);
		this.path = OverlayWindow.readFixedStringWithCharset(packet, 260, "UTF-8");
		packet.order(ByteOrder.LITTLE_ENDIAN);
		this.resultCode = packet.getInt();
	}

	private static int getSize() {
		// 4 + 4 + 260 + 4 = 272 bytes.
		return 272; // int + int + char[260] + int
	}

	public PacketInfo() {
	}
}
