/*
 * Reads and writes a share payload whose leading little-endian int picks a DataType by ordinal,
 * and only the payload object matching that type is created or written.
 */
package belrenor.network;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.ux.student.shareboard.DataType;

public final class ShareDataPacket {
	public int type;
	public CanvasFileData canvasFileData;
	public ForePicData foregroundPicData;
	public ItemList feedbackData;

	public ShareDataPacket() {
		this.canvasFileData = null;
		this.foregroundPicData = null;
		this.feedbackData = null;
	}

	private static int getHeaderSize() {
		return 8;
	}

	public final void readFrom(ByteBuffer buffer) {
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		this.type = buffer.getInt();

		DataType[] types = DataType.values();
		// An out-of-range type returns after consuming only those 4 bytes and leaves every payload
		// null.
		if (this.type < 0 || this.type >= types.length) {
			return;
		}

		switch (types[this.type]) {
			case DATA_SETFOREPIC: {
				this.foregroundPicData = new ForePicData();
				this.foregroundPicData.readFrom(buffer);
			}
			break;

			case DATA_SETCANVASFILE: {
				this.canvasFileData = new CanvasFileData();
				this.canvasFileData.readFrom(buffer);

			}
			break;

			case DATA_FEEDBACK: {
				this.feedbackData = new ItemList();
				this.feedbackData.read(buffer);
			}
			break;

			default:
				break;
		}
	}

	public final void writeTo(ByteBuffer buffer) {
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.putInt(this.type);
		// Here type must be a valid ordinal and its payload field set, otherwise this throws after
		// the type int has already been put.
		switch (DataType.values()[this.type]) {
			case DATA_SETFOREPIC: {
				this.foregroundPicData.writeTo(buffer);
			}
			break;

			case DATA_SETCANVASFILE: {
				this.canvasFileData.writeTo(buffer);
			}
			break;

			case DATA_FEEDBACK: {
				this.feedbackData.write(buffer);
			}
			break;

			// Types without a payload write only the 4-byte type.
			default:
				break;
		}
	}
}
