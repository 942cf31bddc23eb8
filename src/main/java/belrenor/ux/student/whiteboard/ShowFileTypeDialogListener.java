/*
 * Opens the save dialog's file-type chooser, typeDialog, when its view is clicked.
 */
package belrenor.ux.student.whiteboard;

import android.view.View;

final class ShowFileTypeDialogListener implements View.OnClickListener {

	ShowFileTypeDialogListener(DlgSaveFile f) {
		this.file = f;
	}

	@Override
	public final void onClick(View v) {
		file.typeDialog.show();
	}

	private DlgSaveFile file;
}
