/*
 * Reloads the form's file browser with a null directory and then shows it when the add button is
 * clicked, unless the browser is already visible.
 */
package belrenor.ux.student.form;

import android.view.View;

final class AddFileClickListener implements View.OnClickListener {
	
	AddFileClickListener(ClassroomFileSubmitForm form) {
		this.form = form;
	}
	
	private ClassroomFileSubmitForm form;
	
	@Override
	public final void onClick( View v )
	{
		if ( form.fileBrowser.getVisibility() != View.VISIBLE )
		{
			form.fileBrowser.loadDirectory( (String) null );
			form.fileBrowser.setVisibility( View.VISIBLE );
		}
	}

}
