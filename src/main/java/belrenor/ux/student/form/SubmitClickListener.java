/*
 * Starts submitting the form's state 0 rows when the submit button is clicked, but only while the
 * file browser is hidden.
 */
package belrenor.ux.student.form;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
	SubmitClickListener(ClassroomFileSubmitForm form) {
		this.form = form;
	}
	
	private ClassroomFileSubmitForm form;
	
	@Override
	public final void onClick(View v) {
		if (form.fileBrowser.getVisibility() != View.VISIBLE) {
			form.submitPendingFiles();
		}
	}

}
