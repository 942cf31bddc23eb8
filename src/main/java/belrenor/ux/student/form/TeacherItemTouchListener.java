/*
 * Handles touches on a teacher grid item through its imgSelection image. The image is shown while
 * the finger is down inside it and hidden on leaving it, on release or on any other action. A
 * release inside it selects the item and starts a connection, or opens the name dialog when no
 * StudentName is stored. Items without that image are not handled.
 */
package belrenor.ux.student.form;

import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import belrenor.classroom.client.R;

final class TeacherItemTouchListener implements View.OnTouchListener {

	private ClassroomHomeLoginForm owner;

	/**
	 * Truncates the event coordinates to int and tests them against the image's own drawing
	 * rectangle.
	 */
	private static boolean isInside(View view, float fMotionX,
			float fMotionY) {
		Rect rectLocal = new Rect();
		view.getDrawingRect(rectLocal);
		return rectLocal.contains((int) fMotionX, (int) fMotionY);
	}

	private TeacherItemTouchListener(ClassroomHomeLoginForm frmClassroomHomeLogin) {
		owner = frmClassroomHomeLogin;
	}

	TeacherItemTouchListener(ClassroomHomeLoginForm classroomHomeLoginForm, byte byte0) {
		this(classroomHomeLoginForm);
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// A DOWN or MOVE that does not return early breaks out of the switch and ends up here, so
		// it still counts as handled.
		boolean flag = true;
		ImageView imageview = (ImageView) view
				.findViewById(R.id.imgSelection);
		if (imageview != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (isInside(imageview, event.getX(), event.getY())) {
					imageview.setVisibility(View.VISIBLE);
					return true;
				}
				break;
				
			case MotionEvent.ACTION_UP:
				imageview.setVisibility(View.INVISIBLE);
				// Whether or not the release lands inside, the image is hidden and the event
				// counts as consumed.
				if (isInside(imageview, event.getX(), event.getY())) {
					int nCount = owner.teacherGrid.getChildCount();
					Log.d("belrenor",
							(new StringBuilder(
									"FrmClassroomHomeLogin, nCount() "))
									.append(nCount).toString());
					int k = 0;
					// Searches the grid's current children for the touched item and uses its child
					// position k as the index into teachers. If no child matches, selectedIndex
					// keeps its earlier value.
					do {
						if (k >= nCount)
							break;
						if (owner.teacherGrid.getChildAt(k).equals(view)) {
							owner.selectedIndex = k;
							break;
						}
						k++;
					} while (true);
					// With a stored name this connects at once and shows the cancelable dialog;
					// otherwise the name dialog takes over, and its OK slot connects.
					if (owner.selectedIndex >= 0) {
						String name = owner.preferences.get("StudentName");
						if (null != name) {
							String id = owner.teachers.get(owner.selectedIndex)
									.get("id");
							owner.networkService.connectChannel(id, name);
							owner.connectingDialog.enableCancel();
							owner.connectingDialog.show();
						} else {
							owner.setNameDialog.show();
						}
						return true;
					}
				}
				return true;
				
			case MotionEvent.ACTION_MOVE:
				if (!isInside(imageview, event.getX(), event.getY())) {
					imageview.setVisibility(View.INVISIBLE);
					return true;
				}
				break;
				
			// Any other action, such as a cancel, hides the image and reports the event as not
			// handled.
			default:
				imageview.setVisibility(View.INVISIBLE);
				return false;
			}
		} else {
			return false;
		}
		return flag;
	}

}
