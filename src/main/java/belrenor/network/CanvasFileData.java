package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A whole canvas as one file: flags, stamp and page, then the foreground and background PNGs,
 * each compressed. After readFrom, the byte arrays hold the uncompressed PNGs.
 */
public final class CanvasFileData {
	public boolean saved;
	public boolean loaded;
	public int fileStamp;
	public int pageIndex;
	public int foregroundSize;
	public int foregroundCompressed;
	public int backgroundSize;
	public int backgroundCompressed;
	public byte[] foregroundBytes;
	public byte[] backgroundBytes;

	public final void readFrom(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		saved = buf.getInt() != 0;
		loaded = buf.getInt() != 0;
		fileStamp = buf.getInt();
		pageIndex = buf.getInt();
		foregroundCompressed = buf.getInt();
		foregroundSize = buf.getInt();
		backgroundCompressed = buf.getInt();
		backgroundSize = buf.getInt();
		foregroundBytes = read(buf, foregroundCompressed, foregroundSize);
		backgroundBytes = read(buf, backgroundCompressed, backgroundSize);
	}

	private static byte[] read(ByteBuffer buf, int compressed, int size) {
		byte[] raw = new byte[compressed];
		buf.get(raw);
		if (compressed == size) {
			return raw;
		}
		byte[] out = new byte[size];
		ShareBoardJNIBinder.JNIJTCUncompress(raw, out);
		return out;
	}

	public final void writeTo(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		buf.putInt(saved ? 1 : 0);
		buf.putInt(loaded ? 1 : 0);
		buf.putInt(fileStamp);
		buf.putInt(pageIndex);
		buf.putInt(foregroundCompressed);
		buf.putInt(foregroundSize);
		buf.putInt(backgroundCompressed);
		buf.putInt(backgroundSize);
		buf.put(foregroundBytes, 0, foregroundCompressed);
		buf.put(backgroundBytes, 0, backgroundCompressed);
	}
}
