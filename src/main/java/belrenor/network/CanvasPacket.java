/*
 * Decodes and encodes a whiteboard packet: a fixed 48-byte little-endian header of twelve ints,
 * then at most one body chosen by the header's type. parse reads the header and then fills one of
 * payload, option or thumbnail, but only when the declared size goes past 48 and type is a
 * PanelType ordinal. write emits the header and then the body of the first non-null field, checked
 * in the order payload, option, thumbnail. FeedbackData nests whole packets, framing each one with
 * its size.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.ux.student.shareboard.DataType;
import belrenor.ux.student.whiteboard.PanelType;

/**
 * 白板数据包
 * 
 * 
 */
public final class CanvasPacket {

	/** Panel 类型 */
	public int type;
	public int id;
	public int sequence;
	/** 包大小 */
	public int size;
	public int param1;
	public int param2;
	public int param3;
	public int param4;
	public boolean flag1;
	public int param5;
	public boolean flag2;
	public boolean flag3;
	/** 图形数据 */
	public CanvasPayload payload;
	/** option 数据 */
	public CanvasOptionData option;
	/** 缩略图数据 */
	public ThumbnailData thumbnail;

	public CanvasPacket() {
		type = 0;
		id = 0;
		sequence = 0;
		size = 0;
		param1 = 0;
		param2 = 0;
		param3 = 0;
		param4 = 0;
		flag1 = false;
		param5 = 0;
		flag2 = false;
		flag3 = false;
		payload = null;
		option = null;
		thumbnail = null;
	}

	/**
	 * Header length only: twelve 4-byte ints, 48 bytes; no body is counted.
	 */
	public static int getSize() {
		return 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4;
	}
	
	final public void parse(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		type = buf.getInt();
		id = buf.getInt();
		sequence = buf.getInt();
		size = buf.getInt();
		param1 = buf.getInt();
		param2 = buf.getInt();
		param3 = buf.getInt();
		param4 = buf.getInt();
		// Booleans travel as whole ints: any non-zero value reads as true, and write puts back 1
		// or 0.
		flag1 = buf.getInt() != 0;
		param5 = buf.getInt();
		flag2 = buf.getInt() != 0;
		flag3 = buf.getInt() != 0;
		PanelType[] panelTypes = PanelType.values();
		// The body is read only when size leaves room past the header and type is a valid
		// PanelType ordinal; for example, size 48 or type -1 leaves all three body fields null.
		if (size - CanvasPacket.getSize() > 0 && type >= 0 && type < panelTypes.length) {
			PanelType panelType = panelTypes[type];
			switch (panelType) {
			case PT_GRAPH:
				payload = new CanvasPayload();
				payload.parse(buf);
				break;
			case PT_CANVAS_OPTION:
				// option 数据：类型后跟对应的子数据
				option = new CanvasOptionData();
				// The option's sub-type int picks which one of its three fields is filled; an
				// out-of-range or unhandled sub-type consumes only these 4 bytes and leaves all
				// three null.
				buf.order(ByteOrder.LITTLE_ENDIAN);
				option.type = buf.getInt();
				DataType[] optionTypes = DataType.values();
				if (option.type >= 0 && option.type < optionTypes.length) {
					switch (optionTypes[option.type]) {
					case DATA_SETFOREPIC:
						option.forePicture = new ForePicData();
						option.forePicture.readFrom(buf);
						break;
					case DATA_SETCANVASFILE:
						option.canvasFile = new CanvasFileData();
						option.canvasFile.readFrom(buf);
						break;
					case DATA_FEEDBACK:
						option.feedback = new FeedbackData();
						option.feedback.parse(buf);
						break;
					default:
						break;
					}
				}
				break;
			case PT_CANVAS_THUMBNAIL:
				thumbnail = new ThumbnailData();
				thumbnail.parse(buf);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * size is written as stored, not recomputed from the body, so callers must set it to match
	 * what follows.
	 */
	final public void write(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		buf.putInt(type);
		buf.putInt(id);
		buf.putInt(sequence);
		buf.putInt(size);
		buf.putInt(param1);
		buf.putInt(param2);
		buf.putInt(param3);
		buf.putInt(param4);
		buf.putInt(flag1 ? 1 : 0);
		buf.putInt(param5);
		buf.putInt(flag2 ? 1 : 0);
		buf.putInt(flag3 ? 1 : 0);
		if (payload != null) {
			payload.write(buf);
		} else if (option != null) {
			buf.order(ByteOrder.LITTLE_ENDIAN);
			buf.putInt(option.type);
			// Same range check as parse: an out-of-range option type writes only its 4-byte type
			// with no sub-data.
			if (option.type >= 0 && option.type < DataType.values().length) {
			switch (DataType.values()[option.type]) {
			case DATA_SETFOREPIC:
				option.forePicture.writeTo(buf);
				break;
			case DATA_SETCANVASFILE:
				option.canvasFile.writeTo(buf);
				break;
			case DATA_FEEDBACK:
				option.feedback.write(buf);
				break;
			default:
				break;
			}
			}
		} else if (thumbnail != null) {
			thumbnail.write(buf);
		}
	}

}
