/*
 * Opens the dialog's typeface chooser; TextInputDialog attaches it as the click listener of
 * typefaceButton.
 */
package belrenor.ux.student.shareboard;

import android.view.View;

final class ShowTypefaceClick implements View.OnClickListener {

	private TextInputDialog dialog;
	ShowTypefaceClick(TextInputDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View v) {
		this.dialog.typefaceDialog.show();
	}
}
