/*
 * Read-only review row for a fill-in-the-blanks question. It shows two columns of EditTexts: the
 * student's blanks and the reference blanks in green. The constructor adds one student row and one
 * reference row per blank. It then calls refresh to fill the text and the score, and shows the
 * reference column only when hasReferenceAnswer is true. Each EditText is made non-focusable, with
 * no background and no long-click, so it shows text but cannot be edited. studentBlanks and
 * referenceBlanks always grow in pairs, so they have the same size and index i is the same blank
 * in both.
 */
package belrenor.ux.student.answersheet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;

// Item only for review
public final class CompletionReferenceItem extends AnswerSheetReferenceItem {

    private LinearLayout studentLayout;
    private LinearLayout referenceLayout;
    /**
     * Student inputs in blank order; index i has view id i.
     */
    private List<EditText> studentBlanks = new ArrayList<EditText>();
    /**
     * Reference inputs, index-aligned with studentBlanks.
     */
    private List<EditText> referenceBlanks = new ArrayList<EditText>();
    private TextView scoreView;
    /**
     * Used to fill the hidden label of the last reference row; the other labels use the literal
     * "(n)." pattern.
     */
    private String blankLabelFormat;

    private Drawable teacherBackground;

    public CompletionReferenceItem(FrameHelper parent, Activity context, ItemRecord record) {
        super(parent, context, record);

        itemView = (ViewGroup) inflater.inflate(R.layout.answersheet_completion_reference_item, null);
        studentLayout = (LinearLayout) itemView.findViewById(R.id.layout_completion_edit);
        referenceLayout = (LinearLayout) itemView.findViewById(R.id.referenceLayout_completion_edit);
        lineNoView = (TextView) itemView.findViewById(R.id.lineNo);

        scoreView = (TextView) itemView.findViewById(R.id.textScore);
        scoreView.setVisibility(View.VISIBLE);
        blankLabelFormat = activity.getResources().getString(R.string.ANSWERSHEET_COMPLETION_BLANKID);

        activity.getResources().getDrawable(R.drawable.answer_sheet_teacherbk);

        // The blank count comes from getBlankCount(). Each of the first count-1 blanks adds a student
        // row and a reference row, and addBlankRow then adds the last pair with the Done action
        // and a bottom margin. For example, a count of 3 gives pairs 0 and 1 from addBlank and
        // pair 2 from addBlankRow. A count of 0 or less still yields one pair.
        int blankCount = answerSheet.getItem().asCompletion().getBlankCount();
        int i = 0;
        for (i = 0; i < blankCount - 1; i++) {
            addBlank(i, false);
            addBlank(i, true);
        }
        addBlankRow(i, true, false);
        addBlankRow(i, true, true);

        // Must follow the row building, since refresh writes into both lists by index.
        refresh();

        boolean isReferenceVisible = hasReferenceAnswer();
        if (isReferenceVisible) {
            referenceLayout.setVisibility(View.VISIBLE);
        }
        else {
            // INVISIBLE keeps the reference column's space in the layout, so the student column
            // does not shift whether or not the reference shows.
            referenceLayout.setVisibility(View.INVISIBLE);
        }
    }

    @SuppressLint("NewApi")
    private void addBlank(int i, boolean isReference) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) resources.getDimension(R.dimen.standardVerticalSpace);
        lp.rightMargin = (int) resources.getDimension(R.dimen.standardGroupSpace);

        if (isReference) {
            LinearLayout subView = (LinearLayout) inflater.inflate(R.layout.answersheet_completion_blank_item, null);

            TextView blank_id = (TextView) subView.findViewById(R.id.answersheet_completion_blank_item_text_blank_id);
            blank_id.setText("(" + (i + 1) + ").");
            blank_id.setVisibility(View.GONE);

            EditText editText = (EditText) subView.findViewById(R.id.answersheet_completion_blank_item_edit_blank_context);
            editText.setId(i);
            editText.setTextColor(activity.getResources().getColor(R.color.textGreen));

            referenceLayout.addView(subView, lp);
            referenceBlanks.add(editText);

            editText.setClickable(true);
            editText.setFocusable(false);
            // setBackground exists only from API 16; older devices use setBackgroundDrawable. The
            // runtime check is why NewApi lint is suppressed on the method.
            if (android.os.Build.VERSION.SDK_INT >= 16) {
                editText.setBackground(null);
            }
            else {
                editText.setBackgroundDrawable(null);
            }
            editText.setLongClickable(false);
        }
        else {
            LinearLayout subView = (LinearLayout) inflater.inflate(R.layout.answersheet_completion_blank_item, null);

            TextView blank_id = (TextView) subView.findViewById(R.id.answersheet_completion_blank_item_text_blank_id);
            blank_id.setText("(" + (i + 1) + ").");
            EditText editText = (EditText) subView.findViewById(R.id.answersheet_completion_blank_item_edit_blank_context);
            editText.setId(i);

            studentLayout.addView(subView, lp);
            studentBlanks.add(editText);

            editText.setClickable(true);
            editText.setFocusable(false);
            if (android.os.Build.VERSION.SDK_INT >= 16) {
                editText.setBackground(null);
            }
            else {
                editText.setBackgroundDrawable(null);
            }
            editText.setLongClickable(false);
        }
    }

    @SuppressLint("NewApi")
    private void addBlankRow(int i, boolean readonly, boolean isReference) {
        if (isReference) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = (int) resources.getDimension(R.dimen.standardVerticalSpace);
            lp.rightMargin = (int) resources.getDimension(R.dimen.standardGroupSpace);

            LinearLayout subView = (LinearLayout) inflater.inflate(R.layout.answersheet_completion_blank_item, null);

            TextView blank_id = (TextView) subView.findViewById(R.id.answersheet_completion_blank_item_text_blank_id);
            // This label is set from the shared format but hidden on the next line, like every
            // reference label.
            blank_id.setText(String.format(blankLabelFormat, i + 1));
            blank_id.setVisibility(View.GONE);
            EditText editText = (EditText) subView.findViewById(R.id.answersheet_completion_blank_item_edit_blank_context);
            editText.setId(i);

            lp.bottomMargin = (int) resources.getDimension(R.dimen.standardMargin);
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            editText.setTextColor(activity.getResources().getColor(R.color.textGreen));

            referenceLayout.addView(subView, lp);
            referenceBlanks.add(editText);

            editText.setClickable(true);
            editText.setFocusable(false);
            if (android.os.Build.VERSION.SDK_INT >= 16) {
                editText.setBackground(null);
            }
            else {
                editText.setBackgroundDrawable(null);
            }
            editText.setLongClickable(false);
        }
        else {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = (int) resources.getDimension(R.dimen.standardVerticalSpace);
            lp.rightMargin = (int) resources.getDimension(R.dimen.standardGroupSpace);

            LinearLayout subView = (LinearLayout) inflater.inflate(R.layout.answersheet_completion_blank_item, null);

            TextView blank_id = (TextView) subView.findViewById(R.id.answersheet_completion_blank_item_text_blank_id);
            blank_id.setText("(" + (i + 1) + ").");
            EditText editText = (EditText) subView.findViewById(R.id.answersheet_completion_blank_item_edit_blank_context);
            editText.setId(i);

            lp.bottomMargin = (int) resources.getDimension(R.dimen.standardVerticalSpace);
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

            studentLayout.addView(subView, lp);
            studentBlanks.add(editText);

            editText.setClickable(true);
            editText.setFocusable(false);
            if (android.os.Build.VERSION.SDK_INT >= 16) {
                editText.setBackground(null);
            }
            else {
                editText.setBackgroundDrawable(null);
            }
            editText.setLongClickable(false);
        }
    }

    private void initView() {
        itemView = (ViewGroup) inflater.inflate(R.layout.answersheet_completion_reference_item, null);
        studentLayout = (LinearLayout) itemView.findViewById(R.id.layout_completion_edit);
        referenceLayout = (LinearLayout) itemView.findViewById(R.id.referenceLayout_completion_edit);
        lineNoView = (TextView) itemView.findViewById(R.id.lineNo);

        scoreView = (TextView) itemView.findViewById(R.id.textScore);
        scoreView.setVisibility(View.VISIBLE);
        blankLabelFormat = activity.getResources().getString(R.string.ANSWERSHEET_COMPLETION_BLANKID);
    }

    private boolean hasReferenceAnswer() {
        // True when the question has an answer with non-empty text, and there is either no student
        // record or the student's completion answer is not equal to it. Example: reference "x"
        // with the same student answer gives false; no record gives true.
        boolean isReferenceVisible = (answerSheet.getItem().getAnswer() != null && answerSheet.getItem().getAnswer().asCompletion().getAnswerText().length() > 0 && (answerSheet.getRecord() == null || !answerSheet.getRecord().getAnswer().asCompletion().equals(
                answerSheet.getItem().getAnswer().asCompletion())));
        return isReferenceVisible;
    }

    @Override
    protected final void refresh() {
        StudentAnswer studentAnswer = answerSheet.getRecord();
        if (studentAnswer != null) {
            CompleteAnswer record = studentAnswer.getAnswer().asCompletion();
            if (record != null) {
                // Asks for as many entries as there are student inputs, so each entry has a row to
                // go into.
                List<String> blanks = record.getBlankContexts(studentBlanks.size());
                for (int i = 0; i < blanks.size(); i++) {
                    studentBlanks.get(i).setText(blanks.get(i));
                }
            }

            if (studentAnswer.getScore() > 0) {
                scoreView.setText(String.format(scoreFormat, (int) studentAnswer.getScore()));
            }
            else {
                scoreView.setText(String.format(scoreFormat, 0));
            }
        }
        else {
            for (int i = 0; i < studentBlanks.size(); i++) {
                studentBlanks.get(i).setText("");
            }
            scoreView.setText(String.format(scoreFormat, 0));
        }

        CompleteAnswer restore = answerSheet.getItem().getAnswer() == null ? null : answerSheet.getItem().getAnswer().asCompletion();
        // When the question has no answer object or the reference is not
        // valid, the reference rows keep whatever text they had.
        if (restore != null && restore.isValid()) {
            // The count comes from studentBlanks, which equals the referenceBlanks size because
            // rows are added in pairs, so both columns ask for the same number of entries.
            List<String> restorest = restore.getBlankContexts(studentBlanks.size());
            for (int i = 0; i < restorest.size(); i++) {
                referenceBlanks.get(i).setText(restorest.get(i));
            }
        }
    }


    @Override
    public final ViewGroup getItemView() {
        // Returns the view inflated in the constructor, the same instance on every call.
        return itemView;
    }

}
