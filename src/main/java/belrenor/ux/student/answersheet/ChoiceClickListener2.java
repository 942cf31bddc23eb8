/*
 * Click handler shared by both choice buttons of TrueFalseAnswerDialog. It reads the integer tag
 * that buildLayout put on the button, writes that choice into the question's true/false answer
 * straight away, and checks only the clicked button. It then sets the dialog's changed flag and
 * marks the question changed.
 */
package belrenor.ux.student.answersheet;

import android.view.View;

final class ChoiceClickListener2 implements View.OnClickListener {
	private TrueFalseAnswerDialog dialog;

	ChoiceClickListener2(TrueFalseAnswerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		int clicked = (Integer) view.getTag();
		TrueFalseAnswer answer = this.dialog.question.getAnswer().asTrueFalse();
		// A tag of 0 selects the correct button and 1 the wrong one; any other tag skips the
		// update but still marks the change below.
		if (clicked == 0) {
			answer.setAnswer(0);
			dialog.choiceButtons.get(0).setChecked(true);
			dialog.choiceButtons.get(1).setChecked(false);
		} else if (1 == clicked) {
			answer.setAnswer(1);
			dialog.choiceButtons.get(0).setChecked(false);
			dialog.choiceButtons.get(1).setChecked(true);	
		}
		this.dialog.changed = true;
		android.support.v4.media.a.j owner = this.dialog.answer;
		this.dialog.question.markChanged();
	}
}
