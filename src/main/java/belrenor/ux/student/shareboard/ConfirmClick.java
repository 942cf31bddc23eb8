/*
 * On the dialog's OK button, reads the field's current text and sends it with the shared textStyle
 * through the dialog's dispatcher.
 */
package belrenor.ux.student.shareboard;

import android.content.DialogInterface;

final class ConfirmClick implements DialogInterface.OnClickListener {

	private TextInputDialog dialog;
	ConfirmClick(TextInputDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface di, int which) {
		this.dialog.dispatcher.a(this.dialog.textField.getText().toString(), this.dialog.textStyle);
	}

}
