/*
 * Text watcher for the serial field. After each edit it enables or disables the dialog's Next
 * button using checkSerial; the other two callbacks do nothing.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

final class SerialTextWatcher implements TextWatcher {
    private OnlineUpdateDialog owner;

    SerialTextWatcher(OnlineUpdateDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    	String text = s.toString();
        Button coreButton = owner.getButton(DialogInterface.BUTTON_POSITIVE);
        // getButton returns null until the dialog has been created, so edits before then change
        // nothing.
        if (coreButton != null) {
        	coreButton.setEnabled(OnlineUpdateDialog.checkSerial(text));
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int aftercount) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {

    }
}
