/*
 * Handles a choice in the file-type list of DlgSaveFile. The which argument is the chosen item's
 * index; it is stored as selectedTypeIndex and its text is shown on fileTypeButton.
 */
package belrenor.ux.student.shareboard;

import android.content.DialogInterface;

final class FileTypeSelectListener implements DialogInterface.OnClickListener {
    
	private DlgSaveFile dialog;
	
	FileTypeSelectListener(DlgSaveFile saveFileDialog) {
		
		dialog = saveFileDialog;
	}
	
	@Override
    public final void onClick(DialogInterface dialogClosed, int which) {
		
		dialogClosed.dismiss();
		// Choosing the type that is already selected only closes the list.
		if (dialog.selectedTypeIndex != which) {
			dialog.selectedTypeIndex = which;
	        dialog.fileTypeButton.setText(dialog.fileTypes[dialog.selectedTypeIndex]);
		}
	}
}
