/*
 * Turns a tap on a face in the emotion grid into an EV_UI_EMOTION_SELECT event on the shared event
 * bus.
 */
package belrenor.ux.student.groupchat;

import android.view.View;
import android.widget.AdapterView;

import belrenor.ux.student.groupchat.a.EventBus;
import belrenor.ux.student.groupchat.a.EventType;

final class EmotionItemClickListener implements AdapterView.OnItemClickListener {
	
	private EmotionPickerDialog dialog;
	
	EmotionItemClickListener(EmotionPickerDialog emotionDialog) {
		// DO NOTHING.
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The payload is the tapped grid position; the picker's adapter was filled with faces
		// added in index order 0 to 39.
		EventBus.getInstance().post(EventType.EV_UI_EMOTION_SELECT, position);
	}
}
