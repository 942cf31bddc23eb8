package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Foreground picture of a canvas, a compressed PNG; after readFrom, data holds it uncompressed. */
public final class ForePicData {
	public int compressedLength;
	public int length;
	public byte[] data;

	public final void readFrom(ByteBuffer buf) {
		CompressedPayload body = new CompressedPayload();
		body.read(buf);
		compressedLength = body.compressedLength;
		length = body.length;
		data = body.data;
	}

	public final void writeTo(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		buf.putInt(compressedLength);
		buf.putInt(length);
		buf.put(data, 0, compressedLength);
	}
}
