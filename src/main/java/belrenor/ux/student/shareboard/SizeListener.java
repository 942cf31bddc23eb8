/*
 * Applies a pick from the size chooser to textStyle, the size button and the preview.
 */
package belrenor.ux.student.shareboard;

import android.content.DialogInterface;

final class SizeListener implements DialogInterface.OnClickListener {

	private TextInputDialog dialog;
	SizeListener(TextInputDialog dialog) {
		this.dialog = dialog;
	}
	/**
	 * The dialog parameter is the chooser, closed first. Picking index 3 turns "24" into
	 * textStyle.size 24; re-picking the current index changes nothing.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (this.dialog.sizeIndex != which) {
			this.dialog.sizeIndex = which;
			this.dialog.sizeButton.setText(this.dialog.sizeValues[this.dialog.sizeIndex]);
			this.dialog.textStyle.size = Integer.parseInt(this.dialog.sizeValues[this.dialog.sizeIndex]
					.toString());
			this.dialog.textField.getPaint().setTextSize(this.dialog.textStyle.size);
			this.dialog.textField.refreshDrawableState();
			this.dialog.textField.invalidate();
		}

	}
}
