/*
 * Parses one fill-in blank record: a little-endian number, answer offset and answer length, then
 * four fixed-size answer strings read while the buffer is set to big-endian.
 */
package belrenor.qizfile;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.util.OverlayWindow;

public final class BlankInfo {
	public short blankNo;
	public int answerOffset;
	public int answerLength;
	public String answers[] = new String[4];

	public final void read(ByteBuffer b) {
		b.order(ByteOrder.LITTLE_ENDIAN);
		blankNo = b.getShort();
		answerOffset = b.getInt();
		answerLength = b.getInt();
		b.order(ByteOrder.BIG_ENDIAN);
		// Each of the four answer slots is passed the same fixed size, 3 * 34 = 102.
		answers[0] = OverlayWindow.readFixedString(b, 3 * 34);
		answers[1] = OverlayWindow.readFixedString(b, 3 * 34);
		answers[2] = OverlayWindow.readFixedString(b, 3 * 34);
		answers[3] = OverlayWindow.readFixedString(b, 3 * 34);
	}
}
