package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.ux.student.shareboard.PanelType;

/**
 * Share board packet: a 48-byte header of twelve ints (laid out as CanvasPacket's), then a graph
 * payload or an option body, chosen by type. Flags are whole ints, any non-zero value is true.
 */
public final class BufferGuard {
	public int type;
	public int boardId;
	public int sequence;
	/** Header plus body, in bytes. */
	public int length;
	public int index;
	public int ownerId;
	public int tag;
	public int frameIndex;
	public boolean hasAuxValue;
	public int auxValue;
	public boolean preview;
	public boolean finished;
	public boolean repeat;
	public CanvasPayload payload;
	public ShareDataPacket option;

	public static int getHeaderSize() {
		return 48;
	}

	public static int getInstance() {
		return getHeaderSize();
	}

	public final void read(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		type = buf.getInt();
		boardId = buf.getInt();
		sequence = buf.getInt();
		length = buf.getInt();
		index = buf.getInt();
		ownerId = buf.getInt();
		tag = buf.getInt();
		frameIndex = buf.getInt();
		hasAuxValue = buf.getInt() != 0;
		auxValue = buf.getInt();
		preview = buf.getInt() != 0;
		finished = buf.getInt() != 0;
		if (length - getHeaderSize() <= 0) {
			return;
		}
		if (type == PanelType.PT_GRAPH.ordinal()) {
			payload = new CanvasPayload();
			payload.parse(buf);
		} else if (type == PanelType.PT_CANVAS_OPTION.ordinal()) {
			option = new ShareDataPacket();
			option.readFrom(buf);
		}
	}

	public final void write(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		buf.putInt(type);
		buf.putInt(boardId);
		buf.putInt(sequence);
		buf.putInt(length);
		buf.putInt(index);
		buf.putInt(ownerId);
		buf.putInt(tag);
		buf.putInt(frameIndex);
		buf.putInt(hasAuxValue ? 1 : 0);
		buf.putInt(auxValue);
		buf.putInt(preview ? 1 : 0);
		buf.putInt(finished ? 1 : 0);
		if (payload != null) {
			payload.write(buf);
		} else if (option != null) {
			option.writeTo(buf);
		}
	}
}
