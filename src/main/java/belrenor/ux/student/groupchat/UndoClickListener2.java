/*
 * Undoes one step on the drawing canvas and updates the dialog's buttons to match.
 */
package belrenor.ux.student.groupchat;

import android.view.View;

final class UndoClickListener2 implements View.OnClickListener {

	private ImageInsertDialog dialog;
	
	UndoClickListener2(ImageInsertDialog insertDialog) {
		dialog = insertDialog;
	}
	
	@Override
	public final void onClick(View v) {

		if (dialog.paintView.canUndo()) {
			dialog.paintView.undo();
			// After an undo there is something to redo, so redo is enabled.
			dialog.redoButton.setEnabled(true);
			// Once nothing is left to undo, insert is disabled as well as undo.
			if (!dialog.paintView.canUndo()) {
				dialog.undoButton.setEnabled(false);
				dialog.insertButton.setEnabled(false);
			}
		}
	}
}
