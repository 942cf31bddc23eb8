/*
 * A plain holder for a text size, a typeface and bold, italic and underline flags; the constructor
 * starts them at zero, null and false.
 */
package belrenor.ux.student.shareboard.graphlib;

import android.graphics.Typeface;

public class TextStyle {
	
	public int size;
	public Typeface typeface;
	public boolean bold;
	public boolean italic;
	public boolean underline;

	public TextStyle() {
		this.size       = 0;
		this.typeface   = null;
		this.bold       = false;
		this.italic     = false;
		this.underline  = false;
	}
}
