/*
 * Toggles one choice when a student button is tapped and keeps the selected index list ascending.
 * It recolours the button and reports the change through the owning view's listener.
 */
package belrenor.ux.student.answersheet;

import android.view.View;
import android.widget.CompoundButton;

import java.util.List;

import belrenor.classroom.client.R;

final class ChoiceClickListener implements View.OnClickListener {
	private ChoiceAnswerView owner;

	ChoiceClickListener(ChoiceAnswerView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		int selectedIndex = (Integer) view.getTag();
		List<Integer> selected = owner.question.getAnswer().asChoice().getSelectedChoices();
		boolean isSelected = false;
		int i;
		for (i = 0; i < selected.size(); i++) {
			if (selectedIndex == selected.get(i)) {
				// remove(int) drops the entry at position i, not by value.
				selected.remove(i);

				owner.studentChoiceButtons.get(selectedIndex).setChecked(false);
				owner.studentChoiceButtons.get(selectedIndex).setTextColor(owner.activity
						.getResources().getColor(R.color.textSubFunction));
				isSelected = true;
				break;
			}
		}
		if (!isSelected) {
			// Finds the first position whose value is not below the tapped index. Example: [0, 2]
			// with a tap on 1 stops at i = 1 and gives [0, 1, 2]; tapping 2 again later removes
			// it.
			for (i = 0; i < selected.size() && selectedIndex > selected.get(i); i++) {
			}
			owner.studentChoiceButtons.get(selectedIndex).setChecked(true);
			owner.studentChoiceButtons.get(selectedIndex).setTextColor(owner.activity
					.getResources().getColor(R.color.white));
			selected.add(i, selectedIndex);
		}

		owner.answerChanged = true;
		owner.answerListener.onChoiceChanged(owner.question.getNumber());
	}
}
