/*
 * This dialog click listener ignores every click, so using it for a button leaves only the
 * dialog's default dismissal.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

/**
 * Click Listener implements OnClickListener interface, do nothing.
 */
final class NoOpClickListener implements DialogInterface.OnClickListener {

    @SuppressWarnings("unused")
	private StudentWhiteboard form;

    NoOpClickListener(StudentWhiteboard studentshare) {
    }

    @Override
	public final void onClick(DialogInterface arg0, int arg1) {
    }

}
