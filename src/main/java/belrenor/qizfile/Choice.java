/*
 * Reads one choice's text from a single fixed-size field of 3 * 342 = 1026.
 */
package belrenor.qizfile;

import java.nio.ByteBuffer;

import belrenor.util.OverlayWindow;

public final class Choice {
	public String text;

	public final void read(ByteBuffer b) {
		text = OverlayWindow.readFixedString(b, 3 * 342);
	}
}
