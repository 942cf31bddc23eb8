/*
 * Handles touches on a picture-grid cell through its wb_pic_grid_selection overlay. A press inside
 * shows the overlay, moving outside hides it, and a release or any other action hides it. A
 * release inside looks up the PictureItem at the cell's PictureViewHolder position. If the item
 * would not fit the buffer, it shows a toast. Otherwise it stores the item's path in selectedPath
 * and passes it to selectedSubject.
 */
package belrenor.ux.student.whiteboard;

import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import belrenor.classroom.client.R;
import belrenor.network.BufferGuard;

final class PictureGridTouchListener implements View.OnTouchListener {

	private PictureGridTouchListener(DlgPictureBrowser browser) {
		this.browser = browser;
	}

	PictureGridTouchListener(DlgPictureBrowser browser, byte unused) {
		this(browser);
	}
	
	private static boolean isInside(View v, float x, float y) 
	{
		Rect r = new Rect();
		v.getDrawingRect(r);
		return r.contains((int)x, (int)y);
	}
	@Override
	final public boolean onTouch(View v, MotionEvent e) {
		boolean handled = false;
		ImageView selection = (ImageView)v.findViewById(R.id.wb_pic_grid_selection);
		
		// Cells without the overlay are left unhandled.
		if (selection == null) {
			return false;
		}
		else {
			switch (e.getAction()) 
			{
			case MotionEvent.ACTION_DOWN:
				if (isInside(selection, e.getX(), e.getY()))
				{
					selection.setVisibility(View.VISIBLE);
				}
				handled = true;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!isInside(selection, e.getX(), e.getY()))
				{
					selection.setVisibility(View.INVISIBLE);
				}
				handled = true;
				break;
			case MotionEvent.ACTION_UP:
				selection.setVisibility(View.INVISIBLE);
			
				if (isInside(selection, e.getX(), e.getY()))
				{		
					PictureViewHolder holder = (PictureViewHolder)v.getTag();
					Log.d("<<WhiteBoard>>", "pictureSelectPos=" + holder.position);
					PictureItem item = this.browser.pictures.get(holder.position);
					
					// Reject pictures that would not fit in the send buffer
					long insertPicSize = item.size + 4 + 80;
					BufferGuard.getInstance();
					long bufSize = 2097152L;
					
					if (bufSize < insertPicSize + 48) {
						Toast info = Toast.makeText(this.browser.context, R.string.shareboard_over_buffer, Toast.LENGTH_LONG);
						info.setGravity(Gravity.CENTER, 0, 0);
						info.show();
						// Returns before selectedPath changes, still consuming the release.
						return true;
					}
					
					this.browser.selectedPath = item.path;
					this.browser.selectedSubject.a(new Object[]{this.browser.selectedPath});
				}
				handled = true;
				break;
			default:
				selection.setVisibility(View.INVISIBLE);
				handled = false;
			}
		}
		return handled;
	}

	private DlgPictureBrowser browser;
}
