/*
 * Recomputes the grid's horizontal spacing from the scroll view's current width and itemWidth,
 * stores it in itemSpacing, and calls updateList so that the grid's width is recomputed with the
 * new gap.
 */
package belrenor.ux.student.form;

import android.util.Log;

final class SizeChangedRunnable implements Runnable {
	private ClassroomHomeLoginForm owner;

	private SizeChangedRunnable(ClassroomHomeLoginForm frmClassroomHomeLogin) {
		owner = frmClassroomHomeLogin;
	}

	SizeChangedRunnable(ClassroomHomeLoginForm frmClassroomHomeLogin, byte byte0) {
		this(frmClassroomHomeLogin);
	}

	// Spreads the visible items evenly across the scroll view's width.
	@Override
	public final void run() {
		int nLayoutWidth = owner.scrollView.getWidth();
		Log.d("belrenor", "FrmClassroomHomeLogin SizeChangedRunnable:"
				+ nLayoutWidth);
		int nCount = nLayoutWidth / owner.itemWidth;
		
		// Returns early, leaving the spacing unchanged, when no item fits, or below when dropping
		// a partly fitting item leaves none.
		if (nCount == 0)
			return;
		
		if (nLayoutWidth % owner.itemWidth < owner.itemWidth / 2)
			nCount--;
		if (nCount == 0)
			return;
		// Half an item width is always reserved. For example, width 1000 and item 180 fit 5 items
		// with remainder 100, which is at least 90, so all 5 stay and the spacing is (1000-990)/5
		// = 2. Width 900 leaves remainder 0, so 4 items stay and the spacing is (900-810)/4 = 22.
		int nSpacing = (nLayoutWidth - (owner.itemWidth * nCount + owner.itemWidth / 2))
				/ nCount;
		owner.itemSpacing = nSpacing;
		owner.teacherGrid.setHorizontalSpacing(owner.itemSpacing);
		owner.updateList();
	}
}
