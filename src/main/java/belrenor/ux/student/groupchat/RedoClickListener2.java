/*
 * Redoes one step on the drawing canvas and updates the dialog's buttons to match.
 */
package belrenor.ux.student.groupchat;

import android.view.View;

final class RedoClickListener2 implements View.OnClickListener {

	private ImageInsertDialog dialog;
	
	RedoClickListener2(ImageInsertDialog insertDialog) {
		dialog = insertDialog;
	}
	
	@Override
	public final void onClick(View v) {

		if (dialog.paintView.canRedo()) {
			dialog.paintView.redo();
			// After a redo there is something to undo and to send, so undo and insert are enabled.
			dialog.undoButton.setEnabled(true);
			dialog.insertButton.setEnabled(true);
			// Redo is disabled once the last undone step has been reapplied.
			if (!dialog.paintView.canRedo()) {
				dialog.redoButton.setEnabled(false);
			}
		}
	}
}
