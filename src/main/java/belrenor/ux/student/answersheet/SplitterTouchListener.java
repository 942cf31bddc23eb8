/*
 * Consumes every touch on the view it is attached to, returning true without acting on the event.
 */
package belrenor.ux.student.answersheet;

import android.view.MotionEvent;
import android.view.View;

final class SplitterTouchListener implements View.OnTouchListener {
	private AnswerSheetSplitterView splitterView;

	SplitterTouchListener(AnswerSheetSplitterView outClass) {

	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
