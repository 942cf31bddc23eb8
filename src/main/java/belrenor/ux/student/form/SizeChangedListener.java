/*
 * Debounces size changes of the scroll view: each call cancels any pending SizeChangedRunnable and
 * posts it again 50 ms later, so a burst of changes leads to one run. The size is only logged.
 */
package belrenor.ux.student.form;

import android.util.Log;

import belrenor.util.IndexCallback;

final class SizeChangedListener implements IndexCallback {

	private ClassroomHomeLoginForm owner;

	SizeChangedListener(ClassroomHomeLoginForm ClassroomHomeLoginForm) {
		owner = ClassroomHomeLoginForm;
	}

	@Override
	public final void onSizeChanged(int size) {
		Log.d("belrenor", "FrmClassroomHomeLogin onSizeChanged:" + size);
		owner.rootView.removeCallbacks(owner.sizeChangedRunnable);
		owner.rootView.postDelayed(owner.sizeChangedRunnable, 50L);
	}
}
