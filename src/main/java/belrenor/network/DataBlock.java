package belrenor.network;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 数据块
 * 
 * 
 */
public final class DataBlock {

	/** 数据类型 */
	public short type;
	/** 标志位 */
	public short index;
	/** 整数 */
	public int value;
	/** 数据大小 */
	public int length;
	/** 数据 */
	public byte[] data;

	public DataBlock() {
		type = 0;
		index = 0;
		value = 0;
		length = 0;
		data = null;
	}

	/**
	 * Size is the 4-byte header of type and index, plus 4 for type 0 or 4 + length for type 1. For
	 * example, type 1 with length 10 gives 18. Any other type counts only the header.
	 */
	public int getSize() {
		int size = 0;
		if (type == 0) {
			size = 4;
		} else if (type == 1) {
			size = 4 + length;
		}
		size += 2 + 2;
		return size;
	}

	final public void parse(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		type = buf.getShort();
		index = buf.getShort();
		if (type == 0) {
			value = buf.getInt();
		} else if (type == 1) {
			length = buf.getInt();
			// A negative length, or one past the data left, throws before allocating.
			if (length < 0 || length > buf.remaining()) {
				throw new BufferUnderflowException();
			}
			data = new byte[length];
			buf.get(data, 0, length);
		}
	}

	final public void write(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		buf.putShort(type);
		buf.putShort(index);
		if (type == 0) {
			buf.putInt(value);
		} else if (type == 1) {
			buf.putInt(length);
			buf.put(data);
		}

	}

}
