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
		// An unknown type consumes only its 4 bytes and leaves every data field null.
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
				ItemList feedback = this.feedbackData;
				buffer.order(ByteOrder.LITTLE_ENDIAN);
				feedback.id = buffer.getInt();
				feedback.count = buffer.getInt();
				// Each entry needs at least its 4-byte length prefix, so count cannot exceed
				// remaining / 4. This also stops a negative or huge array size.
				if (feedback.count < 0 || feedback.count > buffer.remaining() / 4) {
					throw new BufferUnderflowException();
				}
				feedback.items = new FeedbackEntry[feedback.count];
				for (int i = 0; i < feedback.count; i++) {
					// Each entry is prefixed with its byte length.
					int length = buffer.getInt();
					if (length < 0 || length > buffer.remaining()) {
						throw new BufferUnderflowException();
					}
					byte[] bytes = new byte[length];
					buffer.get(bytes, 0, length);
					// Each entry parses its own copy, so an entry that reads fewer bytes cannot
					// shift the outer position.
					ByteBuffer entryBuf = ByteBuffer.wrap(bytes);
					feedback.items[i] = new FeedbackEntry();
					feedback.items[i].readFrom(entryBuf);
				}
			}
			break;

			default:
				break;
		}
	}

	public final void writeTo(ByteBuffer buffer) {
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.putInt(this.type);
		// type must index DataType. Otherwise this throws after the type int has already been
		// written.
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
				ItemList feedback = this.feedbackData;
				buffer.order(ByteOrder.LITTLE_ENDIAN);
				buffer.putInt(feedback.id);
				buffer.putInt(feedback.count);
				// Null or empty items writes only id and count. Otherwise items must hold at least
				// count entries.
				if (feedback.items != null && feedback.items.length > 0) {
					for (int i = 0; i < feedback.count; i++) {
						// The reader uses this prefix to slice the entry, so size must equal the
						// bytes writeTo emits.
						buffer.putInt(feedback.items[i].size);
						feedback.items[i].writeTo(buffer);
					}
				}
			}
			break;

			default:
				break;
		}
	}
}
