/*
 * Each click calls switchHandup on the form's network service; the button's look changes only when
 * the form is told the new state.
 */
package belrenor.ux.student.form;

import android.view.View;

final class HandupClickListener implements View.OnClickListener {

	private ClassroomHomeLoggedForm owner;

	HandupClickListener(ClassroomHomeLoggedForm owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		this.owner.networkService.switchHandup();
	}
}
