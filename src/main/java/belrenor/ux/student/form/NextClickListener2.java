/*
 * Handles the Next button of the online update dialog. In the idle state it hides the soft
 * keyboard and sends the typed serial as a license request. It moves to the waiting state only if
 * sendRequest returns true. In every state it then redraws the dialog for its current state.
 */
package belrenor.ux.student.form;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import belrenor.liba.WksLicenseJNIBinder;

final class NextClickListener2 implements DialogInterface.OnClickListener {
    private OnlineUpdateDialog owner;

    NextClickListener2(OnlineUpdateDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int button) {

        if (owner.state == owner.idleState) {

            InputMethodManager im = (InputMethodManager)
            owner.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(owner.serialEdit.getWindowToken(), 0);

            if (owner.service != null) {
                String serial = owner.serialEdit.getText().toString();

                owner.service.getWksLicenseBinder();
				if (WksLicenseJNIBinder.sendRequest(serial)) {
                    owner.state = owner.waitingState;
                }
            }
        }
        owner.updateState();
    }
}
