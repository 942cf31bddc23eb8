/*
 * Opens the dialog's size chooser; TextInputDialog attaches it as the click listener of
 * sizeButton.
 */
package belrenor.ux.student.shareboard;

import android.view.View;

final class ShowSizeClick implements View.OnClickListener {

	private TextInputDialog dialog;
	ShowSizeClick(TextInputDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View v) {
		this.dialog.sizeDialog.show();
	}

}
