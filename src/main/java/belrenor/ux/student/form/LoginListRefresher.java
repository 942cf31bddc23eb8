/*
 * Syncs the teacher grid with the teachers list on the UI thread. It notifies the adapter, and
 * then, with an empty list, hides the top layout and swaps two RelativeLayout rules on the info
 * text; otherwise it reverses those rules, shows the top layout and sets the grid's width so that
 * every item fits in one row.
 */
package belrenor.ux.student.form;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

final class LoginListRefresher implements Runnable {
	private ClassroomHomeLoginForm owner;

	LoginListRefresher(ClassroomHomeLoginForm ClassroomHomeLoginForm) {
		owner = ClassroomHomeLoginForm;
	}

	@Override
	public final void run() {
		if (owner.adapter != null) {
			owner.adapter.notifyDataSetChanged();
			Log.d("belrenor", "FrmClassroomHomeLogin, notifyDataSetChanged() "
					+ owner.adapter.getCount());
		}
		if (owner.teachers.isEmpty()) {
			owner.layoutTop.setVisibility(View.GONE);
			RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) owner.currentInfoText
					.getLayoutParams();
			layoutparams.addRule(12, 0);
			layoutparams.addRule(13, 1);
			owner.currentInfoText.setLayoutParams(layoutparams);
		} else {
			android.widget.RelativeLayout.LayoutParams layoutparams1 = (RelativeLayout.LayoutParams) owner.currentInfoText
					.getLayoutParams();
			layoutparams1.addRule(12, 1);
			layoutparams1.addRule(13, 0);
			owner.currentInfoText.setLayoutParams(layoutparams1);
			owner.layoutTop.setVisibility(View.VISIBLE);
			// n items take n widths and n-1 gaps: 3 items of width 180 with spacing 20 give
			// 3*(180+20)-20 = 580 px.
			int nWidthTmp = owner.teachers.size()
					* (owner.itemWidth + owner.itemSpacing)
					- owner.itemSpacing;
			android.widget.LinearLayout.LayoutParams layoutparams2 = new android.widget.LinearLayout.LayoutParams(
					nWidthTmp, -1);
			owner.teacherGrid.setLayoutParams(layoutparams2);
		}
	}
}
