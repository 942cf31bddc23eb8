/*
 * Sets the login form's info text on whatever thread runs it; showInfo posts it to the UI thread.
 */
package belrenor.ux.student.form;

final class SetInfoTextRunnable implements Runnable {
	private ClassroomHomeLoginForm owner;
	private String text;

	SetInfoTextRunnable(ClassroomHomeLoginForm owner, String s) {
		this.owner = owner;
		text = s;
	}

	@Override
	public final void run() {
		owner.currentInfoText.setText(text);
	}
}
