/*
 * Watches text fields in the active-mode dialog. On each change it asks the dialog to update its
 * save button; the before and after callbacks only log.
 */
package belrenor.ux.student.form;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

final class SimpleTextWatcher implements TextWatcher {
    private ActiveModeDialog dialog;
    
    SimpleTextWatcher(ActiveModeDialog activeModeDialog) {
        dialog = activeModeDialog;
    }
	@Override
	public final void afterTextChanged(Editable s) {
		Log.d("TAG","afterTextChanged--------------->");
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		Log.d("TAG","beforeTextChanged--------------->");
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		Log.d("TAG","onTextChanged--------------->");
		// Runs on every edit, so the save button follows the current text.
		this.dialog.updateSaveButton();
	}

}
