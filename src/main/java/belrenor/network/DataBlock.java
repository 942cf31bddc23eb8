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
	public short kind;
	/** 标志位 */
	public short flags;
	/** 整数 */
	public int intValue;
	/** 数据大小 */
	public int length;
	/** 数据 */
	public byte[] bytes;

	public DataBlock() {
		kind = 0;
		flags = 0;
		intValue = 0;
		length = 0;
		bytes = null;
	}

	/**
	 * Size is the 4-byte header of kind and flags, plus 4 for kind 0 or 4 + length for kind 1. For
	 * example, kind 1 with length 10 gives 18. Any other kind counts only the header.
	 */
	public int getSize() {
		int size = 0;
		if (kind == 0) {
			size = 4;
		} else if (kind == 1) {
			size = 4 + length;
		}
		size += 2 + 2;
		return size;
	}

	final public void parse(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		kind = buf.getShort();
		flags = buf.getShort();
		if (kind == 0) {
			intValue = buf.getInt();
		} else if (kind == 1) {
			length = buf.getInt();
			// A negative length, or one past the bytes left, throws before allocating.
			if (length < 0 || length > buf.remaining()) {
				throw new BufferUnderflowException();
			}
			bytes = new byte[length];
			buf.get(bytes, 0, length);
		}
	}

	final public void write(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		buf.putShort(kind);
		buf.putShort(flags);
		if (kind == 0) {
			buf.putInt(intValue);
		} else if (kind == 1) {
			buf.putInt(length);
			buf.put(bytes);
		}

	}

}
