/*
 * Copies the chosen quick phrase into the message input, replacing its text without sending it,
 * then closes the dialog; which indexes quickPhrases.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;
import android.util.Log;

final class QuickPhraseListener implements
		DialogInterface.OnClickListener {
	private ClassroomMessage owner;
	
	QuickPhraseListener(ClassroomMessage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Log.d("belrenor", "mBtnQuick.OnClickListener():" + which);
		owner.inputEdit.setText(owner.quickPhrases[which]);
		owner.quickDialog.dismiss();
	}
}
