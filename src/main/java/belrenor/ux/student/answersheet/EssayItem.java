/*
 * Editable answer-sheet row for an essay question with a single text box, using the layout without
 * a reference answer. The constructor registers the item as the box's focus listener and restores
 * the stored text. When the box gains focus, the question is selected and its number is emitted on
 * indexSignal. When it loses focus, submitAnswer saves, encodes, emits and refreshes only when the
 * text is not blank and differs from the stored text.
 */
package belrenor.ux.student.answersheet;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import belrenor.classroom.client.R;

public final class EssayItem extends AnswerSheetItem implements View.OnFocusChangeListener {

    private EditText answerInput;

    public EssayItem(AnswerSheetFrame paper, Activity context, EssayQuestion question) {
        super(paper, context, question);

        itemView = (ViewGroup) inflater.inflate(R.layout.answersheet_essay_item_without_refans, null);
        // The whole inflated view also serves as the frame view here.
        frameView = itemView;
        answerInput = (EditText) itemView.findViewById(R.id.editBlank);
        answerInput.setOnFocusChangeListener(this);
        lineNoView = (TextView) itemView.findViewById(R.id.lineNo);
        updateState();
    }

    private void reinflateViews() {
        itemView = (ViewGroup) inflater.inflate(R.layout.answersheet_essay_item_without_refans, null);
        frameView = itemView;
        answerInput = (EditText) itemView.findViewById(R.id.editBlank);
        answerInput.setOnFocusChangeListener(this);
        lineNoView = (TextView) itemView.findViewById(R.id.lineNo);
        updateState();
    }

    private boolean saveIfChanged() {
        String answer = answerInput.getText().toString();

        boolean isChanged = false;
        if (answer.trim().length() > 0) {
            if (!question.getAnswer().asEssay().getAnswerText().equals(answer)) {
                question.getAnswer().asEssay().setAnswerText(answer);
                isChanged = true;
            }
        }

        return isChanged;
    }

    @Override
    public final void submitAnswer() {
        boolean isChanged = false;
        String answer = answerInput.getText().toString();
        if (answer.trim().length() > 0) {
            if (!question.getAnswer().asEssay().getAnswerText().equals(answer)) {
                question.getAnswer().asEssay().setAnswerText(answer);
                isChanged = true;
            }
        }

        if (isChanged) {
            ImageBuffer buffer = new ImageBuffer();
            AnswerSheetCodec.encodeAnswer(buffer, question.getNumber(), question.getAnswer().asEssay());
            paperView.pairSignal.emit(Integer.valueOf(question.getNumber()), buffer);

            // Saves the whole sheetData, then updates the no-answer count and layout after the new
            // text is stored.
            AnswerSheetFiles.saveFile(paperView.sheetData, AnswerSheetUtil.xmlOptionName);

            paperView.updateNoAnswerCount();
            paperView.paperView.refreshLayout();
        }
    }

    @Override
    public final void updateState() {
        EssayAnswer restore = question.getAnswer().asEssay();
        if (restore != null) {
            answerInput.setText(restore.getAnswerText());
        }
    }

    @Override
    public final ViewGroup getItemView() {
        return itemView;
    }

    @Override
    public final void focus() {
        answerInput.requestFocus();
    }

    @Override
    public final boolean isEditable() {
        return answerInput.isFocused();
    }

    @Override
    public final void release() {
        answerInput.clearFocus();        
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
