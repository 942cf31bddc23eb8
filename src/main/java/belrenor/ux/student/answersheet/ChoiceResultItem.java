/*
 * Builds a read-only review row for a multiple-choice question. It has a row of student buttons
 * and a row of reference buttons, one of each per choice. The constructor inflates the layout,
 * creates both rows, then calls refresh. refresh checks the student buttons at the recorded
 * selected indices and the reference buttons at the question answer's indices, and writes the
 * score. The reference row is shown only when hasReferenceAnswer holds. In this class the checked
 * state of every button is set only in refresh, and both lists are indexed by choice number.
 */
package belrenor.ux.student.answersheet;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Vector;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;
import belrenor.util.StyleButton;

// Item only for review
public final class ChoiceResultItem extends AnswerSheetReferenceItem {

    private HorizontalScrollView choiceScroll;
    private LinearLayout choiceLayout;
    private HorizontalScrollView referenceScroll;
    private LinearLayout referenceLayout;
    private TextView scoreView;
    /**
     * Width and height in pixels of every square button, read from a dimension resource; the float
     * from getDimension is truncated by the int cast.
     */
    private int buttonSize;

    /**
     * Student-side buttons in choice order, so the button for choice i sits at index i and also
     * has view id i; refresh relies on this to map a selected index straight to its button.
     */
    private Vector<StyleButton> choiceButtons = new Vector<StyleButton>();
    /**
     * Reference-side buttons, built the same way and indexed the same way as choiceButtons.
     */
    private Vector<StyleButton> referenceButtons = new Vector<StyleButton>();

    public ChoiceResultItem(FrameHelper parent, Activity context, ItemRecord record) {
        super(parent, context, record);

        // Inflated with no parent, so the view is not attached here; getItemView hands it to
        // whoever places it.
        itemView = (ViewGroup) inflater.inflate(R.layout.answersheet_choice_result_item, null);

        itemView.findViewById(R.id.choiceHScrollView);
        choiceLayout = (LinearLayout) itemView.findViewById(R.id.choicebtnlayout);
        referenceScroll = (HorizontalScrollView) itemView.findViewById(R.id.referenceChoiceHScrollView);
        referenceLayout = (LinearLayout) itemView.findViewById(R.id.referenceChoicebtnlayout);

        lineNoView = (TextView) itemView.findViewById(R.id.lineNo);
        scoreView = (TextView) itemView.findViewById(R.id.textScore); 
        scoreView.setVisibility(View.VISIBLE);

        // Must be read before the loop below, because addButton sizes each button from it.
        buttonSize = (int) activity.getResources().getDimension(R.dimen.standardSubBarBtnWH);

        // getChoiceCount() is the number of choices, and each choice gets one student button and
        // one reference button. For example, a type of 4 adds buttons 0 to 3 in both rows.
        // AnswerSheetUtil.choiceLabels needs at least that many entries, or addButton throws.
        for (int i = 0; i < record.getItem().asChoice().getChoiceCount(); i++) {
            addButton(i, false);
            addButton(i, true);
        }

        // Runs only after both button rows exist, since refresh looks buttons up by index in both
        // lists.
        refresh();

        // Decided after refresh; GONE also removes the row's space from the layout, so an item
        // without a shown reference is shorter.
        boolean isReferenceVisible = hasReferenceAnswer();
        if (isReferenceVisible) {
            referenceScroll.setVisibility(View.VISIBLE);
        }
        else {
            referenceScroll.setVisibility(View.GONE);
        }
    }

    /**
     * i is both the view id and the index into AnswerSheetUtil.choiceLabels. isReference picks the
     * style2 background and the reference row, otherwise style1 and the student row. Each button
     * is appended to its list in call order, so calling with ascending i keeps list index equal to
     * i. Margins are right, top and bottom only, so the gap between neighbours comes from the
     * right margin.
     */
    private void addButton(int i, boolean isReference) {
        if (isReference) {
            StyleButton button = new StyleButton(activity);

            button.setId(i);
            button.setBackgroundResource(R.drawable.button_answersheet_style2);
            button.setText(AnswerSheetUtil.choiceLabels[i]);
            // Not clickable or focusable because the row is for review; taps do not change the
            // checked state.
            button.setClickable(false);
            button.setFocusable(false);
            button.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(buttonSize, buttonSize);
            lp.rightMargin = (int) resources.getDimension(R.dimen.standardVerticalSpace);
            lp.topMargin = (int) resources.getDimension(R.dimen.standardVerticalSpace);
            lp.bottomMargin = (int) resources.getDimension(R.dimen.standardVerticalSpace);
            referenceLayout.addView(button, lp);
            referenceButtons.add(button);
        }
        else {
            StyleButton button = new StyleButton(activity);

            button.setId(i);
            button.setBackgroundResource(R.drawable.button_answersheet_style1);
            button.setText(AnswerSheetUtil.choiceLabels[i]);
            button.setClickable(false);
            button.setFocusable(false);
            button.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(buttonSize, buttonSize);
            lp.rightMargin = (int) resources.getDimension(R.dimen.standardVerticalSpace);
            lp.topMargin = (int) resources.getDimension(R.dimen.standardVerticalSpace);
            lp.bottomMargin = (int) resources.getDimension(R.dimen.standardVerticalSpace);
            choiceLayout.addView(button, lp);
            choiceButtons.add(button);
        }
    }

    private void initView() {
        itemView = (ViewGroup) inflater.inflate(R.layout.answersheet_choice_result_item, null);

        itemView.findViewById(R.id.choiceHScrollView);
        choiceLayout = (LinearLayout) itemView.findViewById(R.id.choicebtnlayout);
        referenceScroll = (HorizontalScrollView) itemView.findViewById(R.id.referenceChoiceHScrollView);
        referenceLayout = (LinearLayout) itemView.findViewById(R.id.referenceChoicebtnlayout);
        lineNoView = (TextView) itemView.findViewById(R.id.lineNo);

        scoreView = (TextView) itemView.findViewById(R.id.textScore);
        scoreView.setVisibility(View.VISIBLE);

        buttonSize = (int) activity.getResources().getDimension(R.dimen.standardSubBarBtnWH);
    }

    /**
     * True when the question has an answer, that answer is valid, and there is either no student
     * record or the student's choice answer is not equal to it. Example: reference {1} with
     * student {1} gives false and the row is hidden; student {2}, or no record, gives true.
     */
    private boolean hasReferenceAnswer() {
        boolean isReferenceVisible = (answerSheet.getItem().getAnswer() != null && answerSheet.getItem().getAnswer().asChoice().isValid() && (answerSheet.getRecord() == null || !answerSheet.getRecord().getAnswer().asChoice().equals(answerSheet.getItem().getAnswer().asChoice())));
        return isReferenceVisible;
    }

    /**
     * Fills the student row first, then the reference row. With a record, each selected index is
     * checked and its text turned white. Without a record, every student button is unchecked and
     * the score shows 0.
     */
    @Override
    protected final void refresh() {
        StudentAnswer studentAnswer = answerSheet.getRecord();
        if (studentAnswer != null) {
            ChoiceAnswer answer = studentAnswer.getAnswer().asChoice();
            if (answer != null) {
                List<Integer> selected = answer.getSelectedChoices();
                for (int n = 0; n < selected.size(); n++) {
                    // Every selected index must lie in 0..getChoiceCount()-1, or Vector.get throws
                    // ArrayIndexOutOfBoundsException.
                    int index = selected.get(n);
                    choiceButtons.get(index).setChecked(true);
                    choiceButtons.get(index).setTextColor(activity.getResources().getColor(R.color.white));
                }
            }
            // Scores above zero are cast to int before formatting; a zero or negative score is
            // shown as 0.
            if (studentAnswer.getScore() > 0) {
                scoreView.setText(String.format(scoreFormat, (int)studentAnswer.getScore()));
            }
            else {
                scoreView.setText(String.format(scoreFormat, 0));
            }
        }
        else {
            for (int i = 0; i < choiceButtons.size(); i++) {
                choiceButtons.get(i).setChecked(false);
            }
            scoreView.setText(String.format(scoreFormat, 0));
        }

        // Like hasReferenceAnswer, this allows a question without an answer object.
        ChoiceAnswer record = answerSheet.getItem().getAnswer() == null ? null : answerSheet.getItem().getAnswer().asChoice();
        // A valid reference checks its indices and whitens their text; otherwise every reference
        // button is unchecked.
        if (record != null && record.isValid()) {
            List<Integer> selected = record.getSelectedChoices();
            for (int n = 0; n < selected.size(); n++) {
                int index = selected.get(n);
                // The reference indices must also lie in 0..getChoiceCount()-1, as for the student
                // row above.
                referenceButtons.get(index).setChecked(true);
                referenceButtons.get(index).setTextColor(activity.getResources().getColor(R.color.white));
            }
        }
        else {
            for (int i = 0; i < referenceButtons.size(); i++) {
                referenceButtons.get(i).setChecked(false);
            }
        }
    }

    @Override
    public final ViewGroup getItemView() {
        // Returns the view inflated in the constructor; the same instance is returned on every
        // call.
        return itemView;
    }

}
