/*
 * Runs on the save dialog's confirm button. It joins currentPath, the typed name and the selected
 * type text into one path and passes that path to saveSignal.a.
 */
package belrenor.ux.student.shareboard;

import android.content.DialogInterface;

final class SaveConfirmListener implements DialogInterface.OnClickListener {
    
	private DlgSaveFile dialog; 
	
	SaveConfirmListener(DlgSaveFile saveFileDialog) {
		
		dialog = saveFileDialog;
	}
	
	@Override
    public final void onClick(DialogInterface dialogClosed, int which) {
		
		// The type text is appended as it is. For example, name board, type .png and path /sdcard
		// give /sdcard/board.png.
		String fileName = dialog.fileNameEdit.getText().toString() + dialog.fileTypes[dialog.selectedTypeIndex];
		String path = dialog.currentPath + "/" + fileName;
		dialog.saveSignal.a(new Object[]{path});
	}
}
