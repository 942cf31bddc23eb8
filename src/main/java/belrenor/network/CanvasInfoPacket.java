/*
 * Carries a rectangle, an extra point and a title as one fixed-size little-endian record, and
 * readFrom and writeTo walk the fields in the same order.
 */
package belrenor.network;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.util.NetAddressUtil;
import belrenor.util.OverlayWindow;

public final class CanvasInfoPacket {
	public int left;
	public int top;
	public int width;
	public int height;
	public Point extra;
	public String title;

	public CanvasInfoPacket() {
		this.extra = new Point();
		this.title = null;
	}

	public static int getRecordSize() {
		// Six 4-byte ints take 24 bytes and the title slot takes 64, giving 88.
		return 88;
	}

	public final void readFrom(ByteBuffer buffer) {
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		this.left = buffer.getInt();
		this.top = buffer.getInt();
		this.width = buffer.getInt();
		this.height = buffer.getInt();
		this.extra.x = buffer.getInt();
		this.extra.y = buffer.getInt();
		this.title = OverlayWindow.readFixedString(buffer, 64);
	}

	public final void writeTo(ByteBuffer buffer) {
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.putInt(this.left);
		buffer.putInt(this.top);
		buffer.putInt(this.width);
		buffer.putInt(this.height);
		buffer.putInt(this.extra.x);
		buffer.putInt(this.extra.y);

		byte[] bytes = new byte[64];
		ByteBuffer titleBuf = ByteBuffer.wrap(bytes);
		if (title != null) {
			// A converted title longer than 64 bytes makes this put throw BufferOverflowException,
			// and a shorter one leaves the rest of the slot zero.
			titleBuf.put(NetAddressUtil.stringToUnicodeBytes(title));
		}
		((Buffer) titleBuf).rewind();
		buffer.put(bytes);
	}
}
