/*
 * Forwards a dialog button click by calling a() on the owning EditTextDialog's doneSignal,
 * whichever dialog and button were passed.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

final class DialogOkListener2 implements DialogInterface.OnClickListener {
    private EditTextDialog owner;

    DialogOkListener2(EditTextDialog aOwner) {
        owner = aOwner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.doneSignal.a();
    }
}
