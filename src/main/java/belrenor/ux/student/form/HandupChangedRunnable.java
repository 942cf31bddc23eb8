/*
 * Carries a hand state from slotHandupChanged so that updateHandupState runs on the UI thread; the
 * state must be non-null, since it is unboxed.
 */
package belrenor.ux.student.form;

final class HandupChangedRunnable implements Runnable {
	private ClassroomHomeLoggedForm owner;
	private Boolean handup;

	HandupChangedRunnable(ClassroomHomeLoggedForm frmClassroomHomeLogged, Boolean state) {
		owner = frmClassroomHomeLogged;
		handup = state;
	}

	@Override
	public final void run() {
		owner.updateHandupState(handup);
	}
}
