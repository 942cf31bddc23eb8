/*
 * Holds a feedback message that carries a list of canvas packets, each framed by a 4-byte length.
 * parse decodes every frame through its own buffer with CanvasPacket.parse, and write emits the
 * frames back.
 */
package belrenor.network;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 反馈数据
 */
public final class FeedbackData {

	/** 类型 */
	public int type;
	/** 包的个数 */
	public int count;
	/** 包数组 */
	public CanvasPacket[] packets;
	
	public FeedbackData() {
		type = 0;
		count = 0;
		packets = null;
	}

	/**
	 * Counts only the type and count ints, 8 bytes, not the packet frames.
	 */
	public static int getSize() {
		return 4 + 4;
	}
	final public void parse(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		type = buf.getInt();
		count = buf.getInt();
		// Each frame needs at least its 4-byte length, so a count above remaining / 4 cannot fit;
		// for example, 20 bytes left allow at most 5.
		if (count < 0 || count > buf.remaining() / 4) {
			throw new BufferUnderflowException();
		}
		packets = new CanvasPacket[count];
		for (int i = 0; i < count; i++) {
			int length = buf.getInt();
			if (length < 0 || length > buf.remaining()) {
				throw new BufferUnderflowException();
			}
			byte[] data = new byte[length];
			buf.get(data, 0, length);
			// Wrapping the frame's bytes bounds the nested parse, so it reads none of the next
			// frame's bytes.
			ByteBuffer byteBuffer = ByteBuffer.wrap(data);
			packets[i] = new CanvasPacket();
			packets[i].parse(byteBuffer);
		}
	}

	final public void write(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		buf.putInt(type);
		buf.putInt(count);
		if (packets != null && packets.length > 0) {
			for (int i = 0; i < count; i++) {
				buf.order(ByteOrder.LITTLE_ENDIAN);
				// The frame length comes from the packet's size field, so it must equal the bytes
				// CanvasPacket.write produces.
				buf.putInt(packets[i].size);
				packets[i].write(buf);
			}
		}
	}

}
