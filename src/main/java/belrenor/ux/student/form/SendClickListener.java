/*
 * Handles the send button: trimmed text is sent, the input cleared and the keyboard hidden.
 * Repeats of the same text are timed in sentTimes, and too many close together block input for 5 s
 * via BlockTimerTask.
 */
package belrenor.ux.student.form;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Calendar;
import java.util.Timer;

final class SendClickListener implements View.OnClickListener {
	private ClassroomMessage owner;
	
	SendClickListener(ClassroomMessage owner) {
		this.owner = owner;
	}

	
	@Override
	public void onClick(View v) {
		Log.d("belrenor", "FrmClassroomMessage, setOnClickListener()");
		String sendText = owner.inputEdit.getText().toString().trim();
		// Empty text on an unfocused field only focuses it; on a focused field it does nothing.
		if (!owner.inputEdit.isFocused() && sendText.isEmpty()) {
			owner.inputEdit.requestFocus();
		} else {
			if (!sendText.isEmpty()) {
				if (sendText.compareTo(owner.lastSentText) == 0) {
					Long currentTime = Calendar.getInstance().getTime().getTime();
					owner.sentTimes.add(0, currentTime);
					
					// Same text sent four times within 12 seconds: block input for 5 seconds
					if (owner.sentTimes.size() > 3) {
						// E.g. 'ok' sent at 0 s, then at 1, 2, 3 and 4 s: the list becomes 4,3,2,1
						// s, and 4-1 = 3 s is under 12 s, so the fifth press blocks and its text
						// stays unsent.
						if (currentTime - owner.sentTimes.get(3) < 12000) {
							owner.slotBlockMsg(true);
							
							owner.blockTimer = new Timer();
							owner.blockTask = new BlockTimerTask(owner);
							owner.blockTimer.schedule(owner.blockTask, 5000);
							
							return;
						}
					}
				} else {
					owner.lastSentText = sendText;
					owner.sentTimes.clear();
				}

				owner.sendMessage(sendText);
				owner.inputEdit.setText("");
				
				InputMethodManager imm = (InputMethodManager)owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(owner.inputEdit.getWindowToken(), 0);
			}
		}
	}
}
