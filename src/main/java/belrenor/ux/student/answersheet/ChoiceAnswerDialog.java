/*
 * Shows a choice question in an AlertDialog as up to eight toggle buttons, with positive and
 * negative buttons handled by ConfirmClickListener and CancelClickListener. The constructor builds
 * the layout once through createLayout. A bind method then stores the question, shows and labels
 * only the first getChoiceCount buttons, and checks those whose indexes are in a selection list.
 * In editable mode ChoiceItemClickListener toggles entries in the question's own selection list
 * and sets changed, which show resets. In read-only mode the checked buttons come from a
 * comparison sheet, while the text below lists the question's answer as joined choice labels.
 */
package belrenor.ux.student.answersheet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.client.R;

public final class ChoiceAnswerDialog extends AlertDialog {
    /**
     * When true, choice buttons get no click listener, checked state comes from compareSheet, and
     * teacherAnswerLayout stays visible; createLayout reads it once, so it must be assigned before
     * that call.
     */
    boolean readOnly = false;
    /**
     * Kept from the constructor; ConfirmClickListener calls the notifier only when this is
     * non-null and the dialog is editable.
     */
    belrenor.liba.Callback sheetData;
    /**
     * Current question, set by bindQuestion or bindQuestionAndSheet; ChoiceItemClickListener and,
     * after a change, ConfirmClickListener dereference it, so a bind must come before buttons are
     * used.
     */
    ChoiceQuestion question;
    private Context context;
    private LayoutInflater inflater;
    private ViewGroup contentView;

    private TextView questionNumberText;
    /**
     * Holds exactly eight buttons after createLayout, in item1 to item8 order; a button's position
     * here is the choice index stored in its tag and in the selection lists.
     */
    List<CompoundButton> choiceButtons;

    private LinearLayout teacherAnswerLayout;
    private TextView teacherTitleText;
    private TextView teacherAnswerText;
    /**
     * Sheet whose selected choices are checked in read-only mode; only bindQuestionAndSheet
     * assigns it, so the other bind paths use whatever it last held.
     */
    private StudentAnswer compareSheet;

    /**
     * Set true by every choice click and false by show; ConfirmClickListener reads it.
     */
    boolean changed = false;

    /**
     * Built with an empty Class array in both constructors; both dialog buttons call its a method
     * with an empty Object array.
     */
    public final belrenor.liba.Signal notifier;

    /**
     * One shared handler for all choice buttons; as a field initializer it exists before the
     * constructor body runs, so it can be attached once a question is bound.
     */
    private View.OnClickListener itemClickListener = new ChoiceItemClickListener(this);

    /**
     * Editable dialog: readOnly stays false, so createLayout hides the teacher answer layout.
     */
    private ChoiceAnswerDialog(Context context, belrenor.liba.Callback sheetData) {
        super(context, 3);
        notifier = new belrenor.liba.Signal(new Class[0]);
        readOnly = false;
        this.sheetData = sheetData;
        this.context = context;

        inflater = LayoutInflater.from(this.context);

        // The list must exist before createLayout, which clears it and adds the eight buttons.
        choiceButtons = new ArrayList<CompoundButton>();
        createLayout();
    }

    /**
     * Same as the two-argument constructor, except readOnly comes from the caller and is set
     * before createLayout reads it.
     */
    private ChoiceAnswerDialog(Context context, belrenor.liba.Callback sheetData, boolean readOnly) {
        super(context, 3);
        notifier = new belrenor.liba.Signal(new Class[0]);
        this.readOnly = readOnly;
        this.sheetData = sheetData;
        this.context = context;

        inflater = LayoutInflater.from(this.context);

        choiceButtons = new ArrayList<CompoundButton>();
        createLayout();
    }

    /**
     * Re-applies checked marks without unchecking anything first, so a button that is already
     * checked stays checked. In editable mode asChoice must return non-null, because this branch
     * does not test it.
     */
    private void refreshSelection() {
        if (!readOnly) {
            List<Integer> selectChoices = question.getAnswer().asChoice().getSelectedChoices();
            for (int i = 0; i < selectChoices.size(); i++) {
                // Each selected value is used as a list position: a value of 8 or more makes get
                // throw IndexOutOfBoundsException, and a value at or above the choice count checks
                // a hidden button.
                choiceButtons.get(selectChoices.get(i)).setChecked(true);
            }
        } else {
            // Read-only: checked buttons follow compareSheet when one is set, while the text shows
            // the question's own answer, so the two can differ.
            if (this.compareSheet != null) {
                ChoiceAnswer compareChoiceAnswer = this.compareSheet.getAnswer().asChoice();
                if (compareChoiceAnswer != null) {
                    List<Integer> selectChoices = compareChoiceAnswer.getSelectedChoices();
                    for (int i = 0; i < selectChoices.size(); i++)
                        choiceButtons.get(selectChoices.get(i)).setChecked(true);
                }
            }

            ChoiceAnswer choiceAnswer = this.question.getAnswer().asChoice();
            if (choiceAnswer != null) {
                List<Integer> selectChoices = choiceAnswer.getSelectedChoices();
                // Labels are joined in list order with no separator; selected indexes [0, 2] give
                // choiceLabels[0] followed by choiceLabels[2].
                String selectedStr = new String();
                for (int i = 0; i < selectChoices.size(); i++) {
                    selectedStr += AnswerSheetUtil.choiceLabels[selectChoices.get(i)];
                }

                TextView teacherAnswerText = this.teacherAnswerText;
                teacherAnswerText.setText(selectedStr);
            }
        }
    }


    private ChoiceQuestion getQuestion() {
        return question;
    }

    /**
     * Resets, hides, relabels and re-marks the buttons for the given count without setting
     * question, so a question must already be bound; choiceCount is not compared with
     * question.getChoiceCount(), and the prompt text is left unchanged.
     */
    private void updateChoices(int choiceCount) {
        TextView teacherAnswerText = this.teacherAnswerText;
        teacherAnswerText.setText("");

        // All eight are made visible, unchecked and stripped of compound drawables first, so no
        // state from an earlier question carries over.
        for (int i = 0; i < 8; i++) {
            choiceButtons.get(i).setVisibility(View.VISIBLE);
            choiceButtons.get(i).setChecked(false);
            choiceButtons.get(i).setCompoundDrawables(null, null, null, null);
        }
        // With choiceCount 5, buttons 5 to 7 are hidden; a count above 8 hides none and the label
        // loop then throws at index 8, and a negative count throws here on get with a negative
        // index.
        for (int i = choiceCount; i < 8; i++) {
            choiceButtons.get(i).setVisibility(View.GONE);
        }

        // The tag holds the boxed index that ChoiceItemClickListener reads back, which is why the
        // tag is set in the same loop that attaches the listener.
        for (int i = 0; i < choiceCount; i++) {
            String choiceText = AnswerSheetUtil.choiceLabels[i];
            choiceButtons.get(i).setText(choiceText);
            choiceButtons.get(i).setTag(Integer.valueOf(i));
            if (!readOnly) {
                choiceButtons.get(i).setOnClickListener(itemClickListener);
            }
        }

        if (!readOnly) {
            ChoiceAnswer choiceAnswer = this.question.getAnswer().asChoice();
            List<Integer> selectChoices = choiceAnswer.getSelectedChoices();
            for (int i = 0; i < selectChoices.size(); i++) {
                choiceButtons.get(selectChoices.get(i)).setChecked(true);
            }
        } else {
            if (this.compareSheet != null) {
                ChoiceAnswer compareChoiceAnswer = this.compareSheet.getAnswer().asChoice();
                if (compareChoiceAnswer != null) {
                    List<Integer> selectChoices = compareChoiceAnswer.getSelectedChoices();
                    for (int i = 0; i < selectChoices.size(); i++)
                        choiceButtons.get(selectChoices.get(i)).setChecked(true);
                }
            }

            ChoiceAnswer choiceAnswer = this.question.getAnswer().asChoice();
            if (choiceAnswer != null) {
                List<Integer> selectChoices = choiceAnswer.getSelectedChoices();
                String selectedStr = new String();
                for (int i = 0; i < selectChoices.size(); i++) {
                    selectedStr += AnswerSheetUtil.choiceLabels[selectChoices.get(i)];
                }

                teacherAnswerText.setText(selectedStr);
            }
        }
    }

    /**
     * Stores the question, then does the same reset, hide, label and mark steps as updateChoices
     * using the question's own choice count, and finally sets the prompt. compareSheet is left as
     * it was, so in read-only mode the checked buttons follow whatever sheet bindQuestionAndSheet
     * last set, or none.
     */
    private void bindQuestion(ChoiceQuestion question) {
        this.question = question;
        int choiceCount = this.question.getChoiceCount();

        TextView teacherAnswerText = this.teacherAnswerText;

        // Cleared before the read-only branch may refill it; in editable mode it stays empty
        // inside the hidden layout.
        teacherAnswerText.setText("");

        for (int i = 0; i < 8; i++) {
            choiceButtons.get(i).setVisibility(View.VISIBLE);
            choiceButtons.get(i).setChecked(false);
            choiceButtons.get(i).setCompoundDrawables(null, null, null, null);
        }
        for (int i = choiceCount; i < 8; i++) {
            choiceButtons.get(i).setVisibility(View.GONE);
        }

        for (int i = 0; i < choiceCount; i++) {
            String choiceText = AnswerSheetUtil.choiceLabels[i];
            choiceButtons.get(i).setText(choiceText);
            choiceButtons.get(i).setTag(Integer.valueOf(i));
            if (!readOnly) {
                choiceButtons.get(i).setOnClickListener(itemClickListener);
            }
        }

        // Editable mode marks the question's own selection, the same list ChoiceItemClickListener
        // edits; asChoice must return non-null here.
        if (!readOnly) {
            ChoiceAnswer choiceAnswer = this.question.getAnswer().asChoice();
            List<Integer> selectChoices = choiceAnswer.getSelectedChoices();
            for (int i = 0; i < selectChoices.size(); i++) {
                choiceButtons.get(selectChoices.get(i)).setChecked(true);
            }
        } else {
            if (this.compareSheet != null) {
                ChoiceAnswer compareChoiceAnswer = this.compareSheet.getAnswer().asChoice();
                if (compareChoiceAnswer != null) {
                    List<Integer> selectChoices = compareChoiceAnswer.getSelectedChoices();
                    for (int i = 0; i < selectChoices.size(); i++)
                        choiceButtons.get(selectChoices.get(i)).setChecked(true);
                }
            }

            ChoiceAnswer choiceAnswer = this.question.getAnswer().asChoice();
            // A null choice answer leaves the text empty after the earlier clear.
            if (choiceAnswer != null) {
                List<Integer> selectChoices = choiceAnswer.getSelectedChoices();
                String selectedStr = new String();
                for (int i = 0; i < selectChoices.size(); i++) {
                    selectedStr += AnswerSheetUtil.choiceLabels[selectChoices.get(i)];
                }

                teacherAnswerText.setText(selectedStr);
            }
        }

        // getPrompt must return non-null, since toString is called on it.
        this.questionNumberText.setText(question.getPrompt().toString());
    }

    /**
     * Same as bindQuestion, but first records the sheet to compare against; passing null drops any
     * earlier sheet, so in read-only mode only the answer text remains.
     */
    private void bindQuestionAndSheet(ChoiceQuestion question, StudentAnswer sheet) {
        // Assigned before the shared steps because the read-only branch reads compareSheet.
        this.compareSheet = sheet;

        TextView teacherAnswerText = this.teacherAnswerText;
        teacherAnswerText.setText("");

        this.question = question;
        int choiceCount = this.question.getChoiceCount();

        teacherAnswerText.setText("");

        for (int i = 0; i < 8; i++) {
            choiceButtons.get(i).setVisibility(View.VISIBLE);
            choiceButtons.get(i).setChecked(false);
            choiceButtons.get(i).setCompoundDrawables(null, null, null, null);
        }
        for (int i = choiceCount; i < 8; i++) {
            choiceButtons.get(i).setVisibility(View.GONE);
        }

        for (int i = 0; i < choiceCount; i++) {
            String choiceText = AnswerSheetUtil.choiceLabels[i];
            choiceButtons.get(i).setText(choiceText);
            choiceButtons.get(i).setTag(Integer.valueOf(i));
            if (!readOnly) {
                choiceButtons.get(i).setOnClickListener(itemClickListener);
            }
        }

        if (!readOnly) {
            ChoiceAnswer choiceAnswer = this.question.getAnswer().asChoice();
            List<Integer> selectChoices = choiceAnswer.getSelectedChoices();
            for (int i = 0; i < selectChoices.size(); i++) {
                choiceButtons.get(selectChoices.get(i)).setChecked(true);
            }
        } else {
            // compareSheet.getAnswer() must be non-null; only the result of asChoice is checked
            // for null.
            if (this.compareSheet != null) {
                ChoiceAnswer compareChoiceAnswer = this.compareSheet.getAnswer().asChoice();
                if (compareChoiceAnswer != null) {
                    List<Integer> selectChoices = compareChoiceAnswer.getSelectedChoices();
                    for (int i = 0; i < selectChoices.size(); i++)
                        choiceButtons.get(selectChoices.get(i)).setChecked(true);
                }
            }

            ChoiceAnswer choiceAnswer = this.question.getAnswer().asChoice();
            if (choiceAnswer != null) {
                List<Integer> selectChoices = choiceAnswer.getSelectedChoices();
                String selectedStr = new String();
                for (int i = 0; i < selectChoices.size(); i++) {
                    selectedStr += AnswerSheetUtil.choiceLabels[selectChoices.get(i)];
                }

                teacherAnswerText.setText(selectedStr);
            }
        }

        this.questionNumberText.setText(question.getPrompt().toString());
    }

    /**
     * Sets the window size after super.show() and resets changed, so each showing starts
     * unmodified and ConfirmClickListener sees only clicks made during it.
     */
    @Override
    public final void show() {
        super.show();

        // context must be an Activity or the cast throws ClassCastException; the metrics supply
        // the screen density.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 650 density-independent pixels converted to pixels and truncated by the cast: density
        // 2.625 gives 1706.25, stored as 1706; height wraps content.
        int contentViewWidth = (int) (650 * dm.density);
        this.getWindow().setLayout(
                contentViewWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        changed = false;
    }

    /**
     * Inflates the layout, sets title, view and both dialog buttons, then looks up the prompt
     * view, the eight choice buttons in order and the teacher answer views. Both constructors call
     * it after assigning readOnly, context, inflater and choiceButtons, all of which it reads.
     */
    private void createLayout() {
        contentView = (ViewGroup) this.inflater.inflate(R.layout.dlg_answer_choice_answer, null);

        this.setTitle(R.string.frm_answersheet_question_type_choice);
        this.setView(contentView);

        this.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.btn_ok),
                new ConfirmClickListener(this));

        this.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.btn_cancel),
                new CancelClickListener(this));

        questionNumberText = (TextView) contentView.findViewById(R.id.answersheet_dlg_choice_answer_questionNumber);

        // Clearing first keeps the list at exactly eight entries if the lookup runs again.
        choiceButtons.clear();
        choiceButtons.add((CompoundButton) contentView.findViewById(R.id.answersheet_dlg_choice_answer_btn_item1));
        choiceButtons.add((CompoundButton) contentView.findViewById(R.id.answersheet_dlg_choice_answer_btn_item2));
        choiceButtons.add((CompoundButton) contentView.findViewById(R.id.answersheet_dlg_choice_answer_btn_item3));
        choiceButtons.add((CompoundButton) contentView.findViewById(R.id.answersheet_dlg_choice_answer_btn_item4));
        choiceButtons.add((CompoundButton) contentView.findViewById(R.id.answersheet_dlg_choice_answer_btn_item5));
        choiceButtons.add((CompoundButton) contentView.findViewById(R.id.answersheet_dlg_choice_answer_btn_item6));
        choiceButtons.add((CompoundButton) contentView.findViewById(R.id.answersheet_dlg_choice_answer_btn_item7));
        choiceButtons.add((CompoundButton) contentView.findViewById(R.id.answersheet_dlg_choice_answer_btn_item8));

        teacherAnswerLayout = (LinearLayout) contentView.findViewById(R.id.answersheet_dlg_choice_answer_teacherAnswer_layout);
        teacherAnswerText = (TextView) contentView.findViewById(R.id.answersheet_dlg_choice_answer_teacherAnswerDesc);
        // Both bind methods later replace this text with an empty or computed string.
        teacherAnswerText.setText(context.getString(R.string.IDS_ANSWERSHEET_TEACHER_ANSWER));

        // Decided once, here; a later change to readOnly does not show or hide the layout again.
        if (!readOnly) {
            teacherAnswerLayout.setVisibility(View.GONE);
        }
    }

    private static void noOp() {
    }

    private static void emptyStub() {
    }

    /**
     * True from the first choice click until the next show.
     */
    private boolean isChanged() {
        return changed;
    }

    /**
     * Repeats createLayout step for step, replacing the content view, dialog buttons and looked-up
     * views; the cleared choice list then holds the eight new buttons, which carry no labels, tags
     * or listeners until a question is bound again.
     */
    private void initViews() {
        contentView = (ViewGroup) this.inflater.inflate(R.layout.dlg_answer_choice_answer, null);

        this.setTitle(R.string.frm_answersheet_question_type_choice);
        this.setView(contentView);

        this.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.btn_ok),
                new ConfirmClickListener(this));

        this.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.btn_cancel),
                new CancelClickListener(this));

        questionNumberText = (TextView) contentView.findViewById(R.id.answersheet_dlg_choice_answer_questionNumber);

        choiceButtons.clear();
        choiceButtons.add((CompoundButton) contentView.findViewById(R.id.answersheet_dlg_choice_answer_btn_item1));
        choiceButtons.add((CompoundButton) contentView.findViewById(R.id.answersheet_dlg_choice_answer_btn_item2));
        choiceButtons.add((CompoundButton) contentView.findViewById(R.id.answersheet_dlg_choice_answer_btn_item3));
        choiceButtons.add((CompoundButton) contentView.findViewById(R.id.answersheet_dlg_choice_answer_btn_item4));
        choiceButtons.add((CompoundButton) contentView.findViewById(R.id.answersheet_dlg_choice_answer_btn_item5));
        choiceButtons.add((CompoundButton) contentView.findViewById(R.id.answersheet_dlg_choice_answer_btn_item6));
        choiceButtons.add((CompoundButton) contentView.findViewById(R.id.answersheet_dlg_choice_answer_btn_item7));
        choiceButtons.add((CompoundButton) contentView.findViewById(R.id.answersheet_dlg_choice_answer_btn_item8));

        teacherAnswerLayout = (LinearLayout) contentView.findViewById(R.id.answersheet_dlg_choice_answer_teacherAnswer_layout);
        teacherAnswerText = (TextView) contentView.findViewById(R.id.answersheet_dlg_choice_answer_teacherAnswerDesc);
        teacherAnswerText.setText(context.getString(R.string.IDS_ANSWERSHEET_TEACHER_ANSWER));

        if (!readOnly) {
            teacherAnswerLayout.setVisibility(View.GONE);
        }
    }
}
