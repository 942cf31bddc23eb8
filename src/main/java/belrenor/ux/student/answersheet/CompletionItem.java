/*
 * Editable answer-sheet row for a fill-in-the-blanks question, with one EditText per blank. The
 * constructor builds the blank rows and restores saved text through updateState. Focus drives the
 * rest. When a blank gains focus, the question is selected on the paper and its number is emitted
 * on indexSignal. When a blank loses focus, submitAnswer trims every blank and compares the result
 * with the stored answer through hasChanged. Only on a change does it store the blanks, encode
 * them, emit them on pairSignal, save the sheet file and refresh the no-answer count and layout.
 */
package belrenor.ux.student.answersheet;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.client.R;

public final class CompletionItem extends AnswerSheetItem implements View.OnFocusChangeListener {

    private LinearLayout blankLayout;
    /**
     * One input per blank in blank order; each input's view id equals its index here.
     */
    private List<EditText> blankInputs = new ArrayList<EditText>();
    /**
     * Format for the visible blank label, filled with the 1-based blank number.
     */
    private String blankLabelFormat;

    public CompletionItem(AnswerSheetFrame paper, Activity context, CompleteQuestion question) {
        super(paper, context, question);

        itemView = (ViewGroup) inflater.inflate(R.layout.answersheet_completion_item, null);
        frameView = (ViewGroup) itemView.findViewById(R.id.frmCompletionitem_view);
        blankLayout = (LinearLayout) itemView.findViewById(R.id.layout_completion_edit);
        lineNoView = (TextView) itemView.findViewById(R.id.lineNo);

        blankLabelFormat = activity.getResources().getString(R.string.ANSWERSHEET_COMPLETION_BLANKID);

        // Adds blankCount-1 ordinary blanks, then one last blank through addBlank(i, true).
        // Example: a count of 3 adds 0 and 1, then 2 as the last. A count of 1, 0 or less leaves i
        // at 0, so exactly one blank is added.
        int blankCount = question.getBlankCount();
        int i = 0;
        for (i = 0; i < blankCount - 1; i++) {
            addBlank(i, false);
        }
        addBlank(i, true);

        // Runs after all blanks exist, because updateState writes text into the inputs by index.
        updateState();
    }

    /**
     * Inflates one blank row, labels it, sets the input id to i and registers this item as its
     * focus listener, so every blank takes part in select-on-focus and save-on-blur. Only the last
     * blank gets the larger bottom margin and the IME Done action, so the keyboard offers Done
     * there.
     */
    private void addBlank(int i, boolean isLast) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) resources.getDimension(R.dimen.standardVerticalSpace);
        lp.rightMargin = (int) resources.getDimension(R.dimen.standardGroupSpace);

        LinearLayout subView = (LinearLayout) inflater.inflate(R.layout.answersheet_completion_blank_item, null);

        TextView blank_id = (TextView) subView.findViewById(R.id.answersheet_completion_blank_item_text_blank_id);
        // 1-based label: the blank at index 0 is shown with the number 1.
        blank_id.setText(String.format(blankLabelFormat, i + 1));
        EditText editText = (EditText) subView.findViewById(R.id.answersheet_completion_blank_item_edit_blank_context);
        editText.setId(i);
        editText.setOnFocusChangeListener(this);

        if (isLast) {
            lp.bottomMargin = (int) resources.getDimension(R.dimen.standardMargin);
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }

        blankLayout.addView(subView, lp);
        blankInputs.add(editText);
    }

    /**
     * A size mismatch counts as changed. Otherwise entries are compared where either side has
     * text, so clearing a blank that had text, for example ["a","b"] becoming ["a",""], is a
     * change and is saved.
     */
    private boolean hasChanged(List<String> newBlanks) {
        // Requests as many stored entries as there are inputs, so the size check below compares
        // like with like.
        List<String> currentBlanks = question.getAnswer().asCompletion().getBlankContexts(blankInputs.size());

        if (newBlanks.size() == currentBlanks.size()) {
            for (int i = 0; i < newBlanks.size(); i++) {
                if (newBlanks.get(i).length() > 0 || currentBlanks.get(i).length() > 0) {
                    if (!newBlanks.get(i).equals(currentBlanks.get(i))) {
                        return true;
                    }
                }
            }
            return false;
        }
        else {
            return true;
        }
    }

    private void initView() {
        itemView = (ViewGroup) inflater.inflate(R.layout.answersheet_completion_item, null);
        frameView = (ViewGroup) itemView.findViewById(R.id.frmCompletionitem_view);
        blankLayout = (LinearLayout) itemView.findViewById(R.id.layout_completion_edit);
        lineNoView = (TextView) itemView.findViewById(R.id.lineNo);

        blankLabelFormat = activity.getResources().getString(R.string.ANSWERSHEET_COMPLETION_BLANKID);
    }

    @Override
    public final void submitAnswer() {
        // Trimmed values are both compared and stored, so " a " is saved as "a" and added spaces
        // alone never count as a change.
        List<String> blanks = new ArrayList<String>();
        for (int i = 0; i < blankInputs.size(); i++) {
            blanks.add(blankInputs.get(i).getText().toString().trim());
        }

        boolean isChanged = hasChanged(blanks);

        if (isChanged) {
            // Stored before encoding, because encodeAnswer reads the answer back from the
            // question.
            question.getAnswer().asCompletion().setBlankAnswers(blanks);
        }

        if (isChanged) {
            ImageBuffer buffer = new ImageBuffer();
            AnswerSheetCodec.encodeAnswer(buffer, question.getNumber(), question.getAnswer().asCompletion());
            // The question number and the encoded buffer are emitted together on pairSignal.
            paperView.pairSignal.emit(Integer.valueOf(question.getNumber()), buffer);

            // Saves the whole sheetData to the file named by AnswerSheetUtil.xmlOptionName, not
            // just this answer.
            AnswerSheetFiles.saveFile(paperView.sheetData, AnswerSheetUtil.xmlOptionName);

            // Called after the new blanks are stored, so the count reflects this answer.
            paperView.updateNoAnswerCount();
            paperView.paperView.refreshLayout();
        }
    }

    @Override
    public final void updateState() {
        CompleteAnswer restore = question.getAnswer().asCompletion();
        if (restore != null) {
            List<String> blanks = restore.getBlankContexts(blankInputs.size());
            for (int i = 0; i < blanks.size(); i++) {
                blankInputs.get(i).setText(blanks.get(i));
            }
        }
    }

    private boolean saveIfChanged() {
        List<String> blanks = new ArrayList<String>();
        for (int i = 0; i < blankInputs.size(); i++) {
            blanks.add(blankInputs.get(i).getText().toString().trim());
        }

        boolean isChanged = hasChanged(blanks);
        if (isChanged) {
            question.getAnswer().asCompletion().setBlankAnswers(blanks);
        }
        return isChanged;
    }

    @Override
    public final ViewGroup getItemView() {
        return itemView;
    }

    @Override
    public final void focus() {
        if (blankInputs.size() > 0) {
            boolean found = false;
            for (int i = 0; i < blankInputs.size(); i++) {
                if (blankInputs.get(i).isFocused()) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                blankInputs.get(0).requestFocus();
            }
        }
    }

    @Override
    public final boolean isEditable() {
        boolean focused = false;
        for (int i = 0; i < blankInputs.size(); i++) {
            if (blankInputs.get(i).isFocused()) {
                focused = true;
                break;
            }
        }
        return focused;
    }

    @Override
    public final void release() {
        for (int i = 0; i < blankInputs.size(); i++) {
            if (blankInputs.get(i).isFocused()) {
                blankInputs.get(i).clearFocus();
                break;
            }
        }
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            paperView.selectQuestion(question.getNumber(), false);
            paperView.indexSignal.emit(new Object[]{Integer.valueOf(question.getNumber())});
        }
        else {
            submitAnswer();
        }
    }
}
