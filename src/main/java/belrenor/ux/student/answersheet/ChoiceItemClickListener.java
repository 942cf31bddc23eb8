/*
 * Toggles one choice of a ChoiceAnswerDialog's current question on a button click, editing in
 * place the list from getSelectedChoices and keeping it in ascending order, then marks the dialog
 * changed for ConfirmClickListener.
 */
package belrenor.ux.student.answersheet;

import android.view.View;
import android.widget.CompoundButton;

import java.util.List;

final class ChoiceItemClickListener implements View.OnClickListener {
    private ChoiceAnswerDialog dialog;

    
    ChoiceItemClickListener(ChoiceAnswerDialog dialog) {
        this.dialog = dialog;
    }
    
    
    public final void onClick(View view) {
        boolean removed = false;
        int index = ((Integer) view.getTag()).intValue();
        List selected = this.dialog.question.getAnswer().asChoice().getSelectedChoices();
        for (int i = 0; i < selected.size(); i++) {
            if (index == ((Integer) selected.get(i)).intValue()) {
                // remove(int) removes by position i, not by value, which is why the loop tracks
                // the position.
                selected.remove(i);
                this.dialog.choiceButtons.get(index).setChecked(false);
                removed = true;
                break;
            }
        }
        if (!removed) {
            // keep the selection list sorted
            int i;
            // Inserts before the first entry not below index: with [1, 4], clicking 2 stops at i =
            // 1 and gives [1, 2, 4]; clicking 6 runs past the end and appends.
            for (i = 0; i < selected.size(); i++) {
                if (index <= ((Integer) selected.get(i)).intValue()) {
                    break;
                }
            }
            this.dialog.choiceButtons.get(index).setChecked(true);
            selected.add(i, Integer.valueOf(index));
        }
        this.dialog.changed = true;
        belrenor.liba.Callback sheetData = this.dialog.sheetData;
        this.dialog.question.getNumber();
    }
}
