/*
 * Reads and writes a thumbnail: three little-endian ints, dataSize and then two parameters,
 * followed by dataSize raw bytes.
 */
package belrenor.network;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 缩略图数据
 */
public final class ThumbnailData {

	/** 数据大小 */
	public int dataSize;
	/** 参数1 */
	public int param1;
	/** 参数2 */
	public int param2;
	/** 数据 */
	public byte[] data;

	public ThumbnailData() {
		dataSize = 0;
		param1 = 0;
		param2 = 0;
		data = null;
	}

	/**
	 * Returns 16; the variable-length data is not counted.
	 */
	public static int getSize() {
		return 4 + 4 + 4 + 4;
	}

	final public void parse(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		dataSize = buf.getInt();
		param1 = buf.getInt();
		param2 = buf.getInt();
		// A negative size, or one past the bytes left, throws before the array is allocated; for
		// example, dataSize 100 with 60 bytes left fails.
		if (dataSize < 0 || dataSize > buf.remaining()) {
			throw new BufferUnderflowException();
		}
		data = new byte[dataSize];
		buf.get(data, 0, dataSize);
	}

	final public void write(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		buf.putInt(dataSize);
		buf.putInt(param1);
		buf.putInt(param2);
		// Only the first dataSize bytes of data are written, so data must hold at least that many.
		buf.put(data, 0, dataSize);
	}

}
