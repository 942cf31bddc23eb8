/*
 * Keeps the dialog's length label showing the text's current character count against the
 * 1024-character limit.
 */
package belrenor.ux.student.shareboard;

import android.text.Editable;
import android.text.TextWatcher;

final class LengthWatcher implements TextWatcher {

	private TextInputDialog dialog;
	LengthWatcher(TextInputDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void afterTextChanged(Editable s) {

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * Typing "abc" shows "3 / 1024"; this 1024 must stay equal to the LengthFilter limit set in
	 * TextInputDialog.
	 */
	@Override
	public final void onTextChanged(CharSequence s, final int start, final int before,
			final int count) {
		String str = String.format("%d / %d", this.dialog.textField.getText()
				.length(), 1024);
		this.dialog.lengthLabel.setText(str);
	}
}
