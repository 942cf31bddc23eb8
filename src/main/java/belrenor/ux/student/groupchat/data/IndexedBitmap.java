/*
 * Pairs an integer index with a Bitmap in a mutable holder; the constructor sets both, and setters
 * replace them without any checks.
 */
package belrenor.ux.student.groupchat.data;

import android.graphics.Bitmap;

public final class IndexedBitmap {

	private int index;
	
	private Bitmap bitmap;
	
	public IndexedBitmap(int i, Bitmap b) {
		index = i;
		bitmap = b;
	}
	
	public final int getIndex() {
		return index;
	}
	
	public final void setIndex(int i) {
		index = i;
	}
	
	public final void setBitmap(Bitmap b) {
		bitmap = b;
	}
	
	public final Bitmap getBitmap() {
		return bitmap;
	}
}
