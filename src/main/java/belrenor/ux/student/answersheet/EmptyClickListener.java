/*
 * Close-button handler for ImageDetailDialog; onClick takes no action, so AlertDialog's default
 * dismissal on a button press is all that happens.
 */
package belrenor.ux.student.answersheet;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {
	@SuppressWarnings("unused")
	private ImageDetailDialog dialog;

	EmptyClickListener(ImageDetailDialog dialog) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
}
