/*
 * Decodes, but never encodes, a little-endian font description: flags, a length-prefixed UTF-16
 * name, a 92-byte font block kept privately and logged, a skipped int, then a counted list of
 * typed data blocks.
 */
package belrenor.network;

import android.util.Log;

import belrenor.util.OverlayWindow;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class FontTagPacket {
	public int flags;
	public short nameLength;
	public String faceName;
	private LogFont logFont;
	private int reserved;

	public short count;
	public DataBlock[] entries;

	public FontTagPacket() {
		logFont = new LogFont();
	}

	public final void readFrom(ByteBuffer buffer) {
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		this.flags = buffer.getInt();
		this.nameLength = buffer.getShort();
		// The name is UTF-16, two bytes per character.
		this.faceName = OverlayWindow.readStringWithCharset(buffer, this.nameLength << 1, "UnicodeLittle");

		// The last two decoded characters are dropped: with nameLength 10, 20 bytes are read and 8
		// characters kept, and substring throws if fewer remain or nameLength was below 2.
		this.nameLength -= 2;
		this.faceName = this.faceName.substring(0, this.nameLength);

		LogFont font = this.logFont;
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		font.height = buffer.getInt();
		font.width = buffer.getInt();
		font.escapement = buffer.getInt();
		font.orientation = buffer.getInt();
		font.weight = buffer.getInt();
		font.italic = buffer.get();
		font.underline = buffer.get();
		font.strikeOut = buffer.get();
		font.charSet = buffer.get();
		font.outPrecision = buffer.get();
		font.clipPrecision = buffer.get();
		font.quality = buffer.get();
		font.pitchAndFamily = buffer.get();
		font.faceName = OverlayWindow.readFixedString(buffer, 64);
		Log.d("ClassroomClient",
				"TagLOGFONT lfHeight:" + font.height + " lfWidth:" + font.width + " lfEscapement:" + font.escapement
				+ " lfOrientation:" + font.orientation + " lfWeight:" + font.weight + " lfItalic:" + font.italic
				+ " lfUnderline:" + font.underline + " lfStrikeOut:" + font.strikeOut + " lfCharSet:" + font.charSet
				+ " lfOutPrecision:" + font.outPrecision + " lfClipPrecision:" + font.clipPrecision
				+ " lfQuality:" + font.quality + " lfPitchAndFamily:" + font.pitchAndFamily
				+ " lfFaceName:" + font.faceName);

		buffer.getInt();
		this.count = buffer.getShort();

		// A zero or negative count leaves entries untouched, which is null on a fresh object.
		if (this.count > 0) {
			this.entries = new DataBlock[this.count];
			for (short i = 0; i < this.count; i++) {
				this.entries[i] = new DataBlock();
				DataBlock entry = this.entries[i];
				buffer.order(ByteOrder.LITTLE_ENDIAN);
				entry.type = buffer.getShort();
				entry.index = buffer.getShort();
				// Type 0 carries a 4-byte value and type 1 a length-prefixed array, while any
				// other type has only its 4-byte header, so the next entry starts right after it.
				if (entry.type == 0) {
					entry.value = buffer.getInt();
				} else if (entry.type == 1) {
					entry.length = buffer.getInt();
					// A negative or oversized length fails as underflow here before any array is
					// allocated.
					if (entry.length < 0 || entry.length > buffer.remaining()) {
						throw new BufferUnderflowException();
					}
					entry.data = new byte[entry.length];
					buffer.get(entry.data, 0, entry.length);
				}
			}
		}
	}
}
