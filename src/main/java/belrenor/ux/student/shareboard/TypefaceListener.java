/*
 * Applies a pick from the typeface chooser: maps the chosen name to a Typeface, stores it in
 * textStyle, restyles the preview field and relabels the button.
 */
package belrenor.ux.student.shareboard;

import android.content.DialogInterface;
import android.graphics.Typeface;

final class TypefaceListener implements DialogInterface.OnClickListener {

	private TextInputDialog dialog;
	TypefaceListener(TextInputDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The parameter shadows the field: this dismisses the chooser, while this.dialog is the
		// TextInputDialog.
		dialog.dismiss();
		if (this.dialog.typefaceIndex != which) {
			this.dialog.typefaceIndex = which;
			// Names are matched case-insensitively against the literals in typefaceNames, so both
			// lists must stay in step; a name matching none keeps the previous typeface.
			if (this.dialog.typefaceNames[this.dialog.typefaceIndex].toString()
					.equalsIgnoreCase("Sans_Serif")) {
				this.dialog.textStyle.typeface = Typeface.SANS_SERIF;
			} else if (this.dialog.typefaceNames[this.dialog.typefaceIndex].toString()
					.equalsIgnoreCase("Serif")) {
				this.dialog.textStyle.typeface = Typeface.SERIF;
			} else if (this.dialog.typefaceNames[this.dialog.typefaceIndex]
					.toString().equalsIgnoreCase("Monospace")) {
				this.dialog.textStyle.typeface = Typeface.MONOSPACE;
			}
			this.dialog.textField.getPaint().setTypeface(this.dialog.textStyle.typeface);
			this.dialog.textField.refreshDrawableState();
			this.dialog.textField.invalidate();
			this.dialog.typefaceButton
					.setText(this.dialog.typefaceNames[this.dialog.typefaceIndex]);
		}
	}
	
}
