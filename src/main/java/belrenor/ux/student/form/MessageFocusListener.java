/*
 * Swaps the message input's background between a focused and a normal drawable as focus enters or
 * leaves it, so the field shows whether typing goes there.
 */
package belrenor.ux.student.form;

import android.view.View;

import belrenor.classroom.client.R;

final class MessageFocusListener implements View.OnFocusChangeListener {
	private ClassroomMessage owner;
	
	MessageFocusListener(ClassroomMessage owner) {
		this.owner = owner;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			owner.inputEdit.setBackgroundResource(R.drawable.chat_editbox_background_focus);
		} else {
			owner.inputEdit.setBackgroundResource(R.drawable.chat_editbox_background_normal);
		}
	}
}
