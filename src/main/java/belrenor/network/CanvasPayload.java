package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.ux.student.whiteboard.BoardDataType;

/**
 * Body of a graph packet: a data type, then the one record that type carries (begin, point,
 * point batch, colour, width, finish, text bitmap, inserted picture, background, text rect, fill
 * bitmap). Types without a record (delete, cancel, clear) are the type alone.
 */
public final class CanvasPayload {
	public int dataType;
	public CanvasInfoPacket beginData;
	public MiddleData middleData;
	public PageTable compressMiddleData;
	public ColorPacket colorData;
	public SetWidthData widthData;
	public IntMessage finishData;
	public ByteBlob fillTextData;
	public InsertPicData insertPicData;
	public BackgroundPicData backgroundPic;
	public BackgroundColorData backgroundColor;
	public RectBlock expandRectData;
	public CompressedPayload floodFillBmpData;

	public final void parse(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		dataType = buf.getInt();
		if (dataType < 0 || dataType >= BoardDataType.values().length) {
			return;
		}
		switch (BoardDataType.values()[dataType]) {
		case DATA_BEGIN: beginData = new CanvasInfoPacket(); beginData.readFrom(buf); break;
		case DATA_MIDDLE: middleData = new MiddleData(); middleData.parse(buf); break;
		case DATA_COMPRESS_MIDDLE: compressMiddleData = new PageTable(); compressMiddleData.read(buf); break;
		case DATA_SETCLR: colorData = new ColorPacket(); colorData.parse(buf); break;
		case DATA_SETWIDTH: widthData = new SetWidthData(); widthData.parse(buf); break;
		case DATA_FINISH: finishData = new IntMessage(); finishData.read(buf); break;
		case DATA_FILLTEXT: fillTextData = new ByteBlob(); fillTextData.read(buf); break;
		case DATA_INSERTPIC:
		case DATA_INSERTCAPTURE: insertPicData = new InsertPicData(); insertPicData.parse(buf); break;
		case DATA_SETBKPIC: backgroundPic = new BackgroundPicData(); backgroundPic.parse(buf); break;
		case DATA_SETBKCLR: backgroundColor = new BackgroundColorData(); backgroundColor.parse(buf); break;
		case DATA_EXPANDRECT: expandRectData = new RectBlock(); expandRectData.read(buf); break;
		case DATA_FLOODFILL_BMP: floodFillBmpData = new CompressedPayload(); floodFillBmpData.read(buf); break;
		default: break;
		}
	}

	public final void write(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		buf.putInt(dataType);
		switch (BoardDataType.values()[dataType]) {
		case DATA_BEGIN: beginData.writeTo(buf); break;
		case DATA_MIDDLE: middleData.write(buf); break;
		case DATA_COMPRESS_MIDDLE: compressMiddleData.write(buf); break;
		case DATA_SETCLR: colorData.write(buf); break;
		case DATA_SETWIDTH: widthData.write(buf); break;
		case DATA_FINISH: if (finishData != null) finishData.write(buf); break;
		case DATA_FILLTEXT: fillTextData.write(buf); break;
		case DATA_INSERTPIC:
		case DATA_INSERTCAPTURE: insertPicData.write(buf); break;
		case DATA_SETBKPIC: backgroundPic.write(buf); break;
		case DATA_SETBKCLR: backgroundColor.write(buf); break;
		case DATA_EXPANDRECT: expandRectData.write(buf); break;
		case DATA_FLOODFILL_BMP: floodFillBmpData.write(buf); break;
		default: break;
		}
	}
}
