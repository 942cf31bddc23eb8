package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Background picture of a canvas: the placing mode (tile, centre, stretch), then a compressed
 * PNG as CompressedPayload lays it out. After parse, data holds the uncompressed bytes.
 */
public final class BackgroundPicData {
	public int mode;
	public int compressedLength;
	public int length;
	public byte[] data;

	public final void parse(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		mode = buf.getInt();
		CompressedPayload body = new CompressedPayload();
		body.read(buf);
		compressedLength = body.compressedLength;
		length = body.length;
		data = body.data;
	}

	public final void write(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		buf.putInt(mode);
		buf.putInt(compressedLength);
		buf.putInt(length);
		buf.put(data, 0, compressedLength);
	}
}
