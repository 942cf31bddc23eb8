package belrenor.network;

import belrenor.util.OverlayWindow;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

final class PacketInfo {

	int    state;
	int    memberId;
	String name;
	int    flags;

	public final void parse(ByteBuffer packet) {

		// Integers are little-endian; big-endian is set only around the 260-byte name read.
		packet.order(ByteOrder.LITTLE_ENDIAN);
		this.state = packet.getInt();
		this.memberId = packet.getInt();
		packet.order(ByteOrder.BIG_ENDIAN);
		this.name = OverlayWindow.readFixedStringWithCharset(packet, 260, "UTF-8");
		packet.order(ByteOrder.LITTLE_ENDIAN);
		this.flags = packet.getInt();
	}

	private static int getSize() {
		// 4 + 4 + 260 + 4 = 272 bytes, one term per field in parse order.
		return 272; // int + int + char[260] + int
	}

	private PacketInfo() {
	}
}
