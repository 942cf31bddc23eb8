/*
 * Whenever the attached dialog is dismissed, for any reason, this restores the whiteboard's draw
 * toolbar to its state after a tool.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

final class ToolbarDismissListener implements DialogInterface.OnDismissListener {

	private StudentWhiteboard form;

	ToolbarDismissListener(StudentWhiteboard studentshare) {
		this.form = studentshare;
	}

	@Override
	public final void onDismiss(DialogInterface arg0) {
		this.form.drawToolbar.restoreAfterTool();
	}

}
