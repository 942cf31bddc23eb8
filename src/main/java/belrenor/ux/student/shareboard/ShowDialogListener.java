/*
 * Click handler that opens the file-type list dialog held by DlgSaveFile.
 */
package belrenor.ux.student.shareboard;

import android.view.View;

final class ShowDialogListener implements View.OnClickListener {
    
	private DlgSaveFile dialog;
	
	ShowDialogListener(DlgSaveFile saveFileDialog) {
		
		dialog = saveFileDialog;
	}
	
	@Override
	public final void onClick(View v) {
		
		dialog.fileTypeDialog.show();
	}
}
