/*
 * On confirm, joins currentPath, "/", the typed name and the selected fileTypes entry, with no
 * separator between the last two. For example, "/sdcard", "notes" and ".png" give
 * "/sdcard/notes.png", which is passed to pathSubject.
 */
package belrenor.ux.student.whiteboard;

import android.content.DialogInterface;

final class SaveFileConfirmListener implements DialogInterface.OnClickListener {

	SaveFileConfirmListener(DlgSaveFile f) {
		this.file = f;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String filename = file.fileNameEdit.getText().toString() + String.valueOf(file.fileTypes[file.selectedTypeIndex]);
		String fullpath = file.currentPath + "/" + filename; 
		file.pathSubject.a(new Object[]{fullpath});
	}

	private DlgSaveFile file;
}
