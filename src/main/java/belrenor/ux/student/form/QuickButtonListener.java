/*
 * Opens the quick-phrase dialog built in the message screen's constructor on each tap.
 */
package belrenor.ux.student.form;

import android.view.View;

final class QuickButtonListener implements View.OnClickListener {
	private ClassroomMessage owner;
	
	QuickButtonListener(ClassroomMessage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.quickDialog.show();
	}
}
