/*
 * Plain holder of text settings; a new instance has size 0, no typeface, and bold, italic and
 * underline all off.
 */
package belrenor.ux.student.whiteboard.graphlib;

import android.graphics.Typeface;

public class TextStyle
{
	public int size;
	public Typeface typeface;
	public boolean bold;
	public boolean italic;
	public boolean underline;

	public TextStyle()
	{
		size = 0;
		typeface = null;
		bold = false;
		italic = false;
		underline = false;
	}
}
