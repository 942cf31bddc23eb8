package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.util.NetAddressUtil;
import belrenor.util.OverlayWindow;

/**
 * Picture inserted into a canvas: its top-left point, the compressed sizes, a 64-byte name, then
 * the compressed PNG. After parse, data holds the uncompressed bytes.
 */
public final class InsertPicData {
	public Point position = new Point();
	public int compressedLength;
	public int length;
	public String name;
	public byte[] data;

	public final void parse(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		position.x = buf.getInt();
		position.y = buf.getInt();
		compressedLength = buf.getInt();
		length = buf.getInt();
		name = OverlayWindow.readFixedString(buf, 64);
		byte[] raw = new byte[compressedLength];
		buf.get(raw);
		data = new byte[length];
		if (compressedLength == length) {
			data = raw;
		} else {
			ShareBoardJNIBinder.JNIJTCUncompress(raw, data);
		}
	}

	public final void write(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		buf.putInt(position.x);
		buf.putInt(position.y);
		buf.putInt(compressedLength);
		buf.putInt(length);
		byte[] bytes = new byte[64];
		if (name != null) {
			byte[] s = NetAddressUtil.stringToUnicodeBytes(name);
			System.arraycopy(s, 0, bytes, 0, Math.min(s.length, 64));
		}
		buf.put(bytes);
		buf.put(data, 0, compressedLength);
	}
}
