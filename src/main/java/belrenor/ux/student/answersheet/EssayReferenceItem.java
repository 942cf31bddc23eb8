/*
 * Read-only review row for an essay question. It shows the student's answer, the reference answer
 * in green and a score. Both text boxes are made non-focusable, with no background and no
 * long-click. refresh fills the student text and the score from the record, and the reference text
 * from the question's answer. The reference box is visible only when hasReferenceAnswer holds;
 * otherwise it is INVISIBLE and keeps its space.
 */
package belrenor.ux.student.answersheet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;

// Item only for review
public final class EssayReferenceItem extends AnswerSheetReferenceItem {

    private EditText answerInput;
    private EditText referenceInput;
    private TextView scoreView;

    public EssayReferenceItem(FrameHelper parent, Activity context, ItemRecord record) {
        super(parent, context, record);

        itemView = (ViewGroup) inflater.inflate(R.layout.answersheet_essay_item, null);

        answerInput = (EditText) itemView.findViewById(R.id.editBlank);
        referenceInput = (EditText) itemView.findViewById(R.id.ref_editBlank);
        lineNoView = (TextView) itemView.findViewById(R.id.lineNo);

        scoreView = (TextView) itemView.findViewById(R.id.textScore); 
        scoreView.setVisibility(View.VISIBLE);

        // Not focusable, so tapping the student's text never opens a keyboard in review.
        answerInput.setFocusable(false);
        answerInput.setLongClickable(false);

        referenceInput.setFocusable(false);
        // setBackground is available only from API 16; older versions take the
        // setBackgroundDrawable path.
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            answerInput.setBackground(null);
            referenceInput.setBackground(null);
        }
        else {
            answerInput.setBackgroundDrawable(null);
            referenceInput.setBackgroundDrawable(null);            
        }
        referenceInput.setLongClickable(false);
        referenceInput.setTextColor(activity.getResources().getColor(R.color.textGreen));

        // Fills both boxes before the visibility check below.
        refresh();

        boolean isReferenceVisible = hasReferenceAnswer();
        if (isReferenceVisible) {
            referenceInput.setVisibility(View.VISIBLE);
        }
        else {
            referenceInput.setVisibility(View.INVISIBLE);
        }
    }

    @SuppressLint("NewApi")
    private void initView() {
        itemView = (ViewGroup) inflater.inflate(R.layout.answersheet_essay_item, null);

        answerInput = (EditText) itemView.findViewById(R.id.editBlank);
        referenceInput = (EditText) itemView.findViewById(R.id.ref_editBlank);
        lineNoView = (TextView) itemView.findViewById(R.id.lineNo);

        scoreView = (TextView) itemView.findViewById(R.id.textScore);
        scoreView.setVisibility(View.VISIBLE);

        answerInput.setFocusable(false);
        answerInput.setLongClickable(false);

        referenceInput.setFocusable(false);
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            answerInput.setBackground(null);
            referenceInput.setBackground(null);
        }
        else {
            answerInput.setBackgroundDrawable(null);
            referenceInput.setBackgroundDrawable(null);
        }
        referenceInput.setLongClickable(false);
        referenceInput.setTextColor(activity.getResources().getColor(R.color.textGreen));
    }

    private boolean hasReferenceAnswer() {
        // True when the reference text is non-empty and there is either no student record or the
        // student's essay answer is not equal to the reference. Example: identical texts hide the
        // reference; no record shows it.
        boolean isReferenceVisible = (answerSheet.getItem().getAnswer() != null && answerSheet.getItem().getAnswer().asEssay().getAnswerText().length() > 0 && (answerSheet.getRecord() == null || !answerSheet.getRecord().getAnswer().asEssay().equals(
                answerSheet.getItem().getAnswer().asEssay())));
        return isReferenceVisible;
    }

    @Override
    protected final void refresh() {
        StudentAnswer studentAnswer = answerSheet.getRecord();
        if (studentAnswer != null) {
            EssayAnswer answer = studentAnswer.getAnswer().asEssay();
            if (answer != null) {
                answerInput.setText(answer.getAnswerText());
            }
            if (studentAnswer.getScore() > 0) {
                scoreView.setText(String.format(scoreFormat, (int)studentAnswer.getScore()));
            }
            else {
                scoreView.setText(String.format(scoreFormat, 0));
            }
        }
        else {
            answerInput.setText("");
            scoreView.setText(String.format(scoreFormat, 0));
        }

        // Requires the question to have an answer object, since getAnswer() is dereferenced here
        // directly.
        EssayAnswer restore = answerSheet.getItem().getAnswer().asEssay();
        if (restore.isValid()) {
            referenceInput.setText(restore.getAnswerText());
        }
        else {
            // An invalid reference clears the box rather than leaving its earlier text.
            referenceInput.setText("");
        }
    }

    @Override
    public final ViewGroup getItemView() {
        return itemView;
    }

}
