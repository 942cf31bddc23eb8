/*
 * Callbacks for a share board: clear it, take bitmaps by index or position, and add or remove
 * background data.
 */
package belrenor.ux.student.shareboard;

import android.graphics.Bitmap;

import belrenor.network.BackgroundColorData;
import belrenor.network.BackgroundPicData;

public interface ShareBoardListener {
	public void clear();
	public void setBitmap(Bitmap bitmap, int index);
	public void addBitmap(Bitmap bitmap, int x, int y);
	public void addGraph(BackgroundColorData data);
	public void removeGraph(BackgroundPicData data);
}
