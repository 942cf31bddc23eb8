/*
 * Forwards touches on a row's check box area to the check box itself, scaling the touch point so
 * the whole area behaves like the box.
 */
package belrenor.ux.student.form;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

final class CheckBoxTouchListener implements View.OnTouchListener {
	private FileAdapter adapter;
	private ViewGroup rowView;
	private CheckBox checkBox;

	CheckBoxTouchListener(FileAdapter fileAdapter, ViewGroup row, CheckBox box) {
		rowView = row;
		checkBox = box;
	}

	// Maps the touch from the surrounding area onto the check box.
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		int width = this.rowView.getWidth();
		int height = this.rowView.getHeight();
		int width2 = this.checkBox.getWidth();
		int height2 = this.checkBox.getHeight();
		// Scales by box size over area size. With a 200x100 area and a 50x50 box, a touch at (100,
		// 50) becomes (25, 25).
		event.setLocation((width2 * event.getX()) / width, (height2 * event.getY()) / height);
		return this.checkBox.onTouchEvent(event);
	}

}
