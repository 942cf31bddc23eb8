/*
 * Shows the form's sort dialog when the sort button is clicked, unless the file browser is
 * currently visible.
 */
package belrenor.ux.student.form;

import android.view.View;

final class SortButtonClickListener implements View.OnClickListener {
	SortButtonClickListener(ClassroomFileSubmitForm form) {
		this.form = form;
	}
	
	private ClassroomFileSubmitForm form;
	
	@Override
	public final void onClick( View v )
	{
		if ( form.fileBrowser.getVisibility() != View.VISIBLE )
		{
			form.sortDialog.show();
		}
	}

}
