/*
 * Applies a pick from the file-type list. It closes that dialog and, only if the index changed,
 * stores the index and shows that fileTypes entry on fileTypeButton.
 */
package belrenor.ux.student.whiteboard;

import android.content.DialogInterface;

final class FileTypeSelectListener implements DialogInterface.OnClickListener {

	FileTypeSelectListener(DlgSaveFile f) {
		this.file = f;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (this.file.selectedTypeIndex != which) {
			this.file.selectedTypeIndex = which;
			file.fileTypeButton.setText(file.fileTypes[file.selectedTypeIndex]);
		}
	}

	private DlgSaveFile file;
}
