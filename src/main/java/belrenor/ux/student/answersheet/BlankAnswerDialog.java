/*
 * Shows a fill-in-the-blank question as a column of numbered edit fields, one per blank, and in
 * read-only mode a second column beside it with the question's stored answer in green. setQuestion
 * rebuilds the columns through addBlank, and onScrollChanged keeps the two scroll views in step.
 * In edit mode the OK and Cancel listeners and dismiss share the cancelled flag. OK saves through
 * submitAnswers, Cancel makes dismiss skip saving, and any other dismissal saves the trimmed
 * texts. A save rewrites the question's completion answer, passes the question number to the
 * AnswerCountListener and fires notifier.
 */
package belrenor.ux.student.answersheet;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.client.R;
import belrenor.util.ObservableVScrollView;
import belrenor.util.PositionFilter;

/**
 * Implements PositionFilter so the dialog itself can be passed as the scroll listener of both
 * scroll views.
 */
public final class BlankAnswerDialog extends AlertDialog
        implements PositionFilter {

    private Context context;
    private LayoutInflater inflater;
    private ViewGroup contentView;
    private AnswerCountListener listener;

    /**
     * Package-visible so ScrollToTopTask can scroll it back to the top.
     */
    ObservableVScrollView scrollView;
    private LinearLayout blankListLayout;
    private ObservableVScrollView teacherScrollView;
    private LinearLayout teacherBlankLayout;
    private LinearLayout teacherAnswerLayout;

    /**
     * Student-column rows in display order; submitAnswers and dismiss read the texts to save from
     * these rows.
     */
    private List<BlankItem> blanks = new ArrayList<>();
    /**
     * Rows of the reference column; filled only in read-only mode.
     */
    private List<BlankItem> teacherBlanks = new ArrayList<>();

    private CompleteQuestion question;
    /**
     * The question's completion answer, fetched again by each setQuestion call; a save writes the
     * new blank texts into it, and without it nothing is saved.
     */
    private CompleteAnswer teacherAnswerSet;
    private LinearLayout teacherPanel;
    private StudentAnswer studentRecord;
    private Drawable background;
    /**
     * Fired with no arguments after OK, after Cancel, and on each dismissal that runs the save
     * path.
     */
    public final belrenor.liba.Signal notifier = new belrenor.liba.Signal(new Class[0]);

    /**
     * One task shared by both scroll views; setQuestion posts it to each.
     */
    private Runnable scrollToTop = new ScrollToTopTask(this);
    /**
     * Set by BlankCancelListener so the dismiss that follows skips saving; setQuestion resets it
     * to false in edit mode.
     */
    boolean cancelled = false;
    /**
     * Read by the button listeners, initViews and addBlank; the constructors set it before
     * initViews so the matching buttons are created.
     */
    boolean readOnly = false;

    public BlankAnswerDialog(Context context, AnswerCountListener listener) {
        super(context, AlertDialog.THEME_HOLO_LIGHT);
        this.readOnly = false;

        this.listener = listener;
        this.context = context;
        inflater = LayoutInflater.from(this.context);

        // initViews must run after inflater is assigned, because it inflates the layout with it.
        initViews();

        this.context.getResources().getDrawable(R.drawable.answer_sheet_teacherbk);

    }

    public BlankAnswerDialog(Context context, AnswerCountListener listener, boolean readOnly) {
        super(context, AlertDialog.THEME_HOLO_LIGHT);
        // this constructor always opens the dialog read-only, whatever the flag says
        this.readOnly = true;

        this.listener = listener;
        this.context = context;
        inflater = LayoutInflater.from(this.context);

        initViews();

        this.context.getResources().getDrawable(R.drawable.answer_sheet_teacherbk);

    }

    /**
     * Inflates the layout, looks up both columns and both scroll views, registers this dialog as
     * their scroll listener, and adds OK and Cancel in edit mode or a single Close button in
     * read-only mode.
     */
    private void initViews() {

        contentView = (ViewGroup) inflater.inflate(
                R.layout.dlg_answer_completion_answer, null);

        setTitle(R.string.frm_answersheet_edit_completion_answer);
        setView(contentView);

        scrollView = (ObservableVScrollView) contentView
                .findViewById(R.id.dlg_answer_completion_answer_scroll_view);
        scrollView.setScrollListener(this);
        blankListLayout = (LinearLayout) contentView
                .findViewById(R.id.dlg_answer_completion_answer_layout_list_blank);
        teacherScrollView = (ObservableVScrollView) contentView
                .findViewById(R.id.dlg_answer_teacher_completion_answer_scroll_view);
        teacherScrollView.setScrollListener(this);
        teacherBlankLayout = (LinearLayout) contentView
                .findViewById(R.id.dlg_answer_teacher_completion_answer_layout_list_blank);
        teacherAnswerLayout = (LinearLayout) contentView
                .findViewById(R.id.answersheet_dlg_completion_answer_teacherAnswer_layout);

        if (!readOnly) {
            setButton(DialogInterface.BUTTON_POSITIVE,
                    context.getString(R.string.btn_ok), new BlankOkListener(this));
            setButton(DialogInterface.BUTTON_NEGATIVE,
                    context.getString(R.string.btn_cancel), new BlankCancelListener(this));
        } else {
            // In read-only mode the student column has no scroll bar.
            scrollView.setVerticalScrollBarEnabled(false);
            setButton(DialogInterface.BUTTON_NEGATIVE,
                    context.getString(R.string.btn_close), new BlankCloseListener(this));
        }
    }

    /**
     * Repeats the inflation and button setup of initViews, replacing the content view and every
     * cached view reference.
     */
    private void buildLayout() {

        contentView = (ViewGroup) inflater.inflate(
                R.layout.dlg_answer_completion_answer, null);

        setTitle(R.string.frm_answersheet_edit_completion_answer);
        setView(contentView);

        scrollView = (ObservableVScrollView) contentView
                .findViewById(R.id.dlg_answer_completion_answer_scroll_view);
        scrollView.setScrollListener(this);
        blankListLayout = (LinearLayout) contentView
                .findViewById(R.id.dlg_answer_completion_answer_layout_list_blank);
        teacherScrollView = (ObservableVScrollView) contentView
                .findViewById(R.id.dlg_answer_teacher_completion_answer_scroll_view);
        teacherScrollView.setScrollListener(this);
        teacherBlankLayout = (LinearLayout) contentView
                .findViewById(R.id.dlg_answer_teacher_completion_answer_layout_list_blank);
        teacherAnswerLayout = (LinearLayout) contentView
                .findViewById(R.id.answersheet_dlg_completion_answer_teacherAnswer_layout);

        if (!readOnly) {
            setButton(DialogInterface.BUTTON_POSITIVE,
                    context.getString(R.string.btn_ok), new BlankOkListener(this));
            setButton(DialogInterface.BUTTON_NEGATIVE,
                    context.getString(R.string.btn_cancel), new BlankCancelListener(this));
        } else {
            scrollView.setVerticalScrollBarEnabled(false);
            setButton(DialogInterface.BUTTON_NEGATIVE,
                    context.getString(R.string.btn_close), new BlankCloseListener(this));
        }
    }

    /**
     * True when the question holds non-empty answer text and either no student record is bound or
     * the record's completion answer differs from the question's.
     */
    private boolean hasPendingChange() {
        return question.getAnswer() != null
                && question.getAnswer().asCompletion().getAnswerText().length() > 0
                && (studentRecord == null
                || !studentRecord.getAnswer().asCompletion().equals(question.getAnswer().asCompletion()));
    }

    /**
     * Stores the record before setQuestion runs, because setQuestion reads it in read-only mode to
     * fill the left column.
     */
    private void bindQuestionWithRecord(CompleteQuestion question, StudentAnswer record) {
        this.studentRecord = record;
        setQuestion(question);
    }

    // keeps the student's and the teacher's scroll views in step
    @Override
    public final boolean onScrollChanged(View view, int x, int y) {
        if (view == scrollView) {
            teacherScrollView.scrollTo(x, y);
        } else if (view == teacherScrollView) {
            scrollView.scrollTo(x, y);
        }
        return true;
    }

    public final CompleteQuestion getQuestion() {
        return question;
    }

    /**
     * Clears both columns and rebuilds them for the given question; question.getAnswer() must be
     * non-null, since asCompletion is called on it in both modes.
     */
    public final void setQuestion(CompleteQuestion question) {
        // flag is always true, so addBlank(x, !flag, flag) means student column and last row, and
        // addBlank(x, flag, !flag) means reference column and not the last row.
        boolean flag = true;
        this.question = question;

        blankListLayout.removeAllViews();
        blanks.clear();
        teacherBlankLayout.removeAllViews();
        teacherBlanks.clear();

        // Each loop adds rows 0 to n-2, and the last row is added separately so that only it gets
        // a bottom margin; for n = 3, rows 0 and 1 come from the loop and row 2 from the final
        // call.
        final int n = this.question.getBlankCount();
        if (!readOnly) {
            // In edit mode the editable fields start from the question's stored answer texts, or
            // from empty strings when it has no completion answer.
            teacherAnswerSet = this.question.getAnswer().asCompletion();
            if (teacherAnswerSet != null) {
                List<String> elements = teacherAnswerSet
                        .getBlankContexts(this.question.getBlankCount());
                int i = 0;
                while (i < n - 1) {
                    addBlank(elements.get(i), !flag, !flag);
                    i++;
                }
                addBlank(elements.get(i), !flag, flag);
            } else {
                int i = 0;
                while (i < n - 1) {
                    addBlank("", !flag, !flag);
                    i++;
                }
                addBlank("", !flag, flag);
            }
            // A single blank needs no number label.
            if (n == 1) {
                blanks.get(0).numberText.setVisibility(View.GONE);
            }
            // Rebinding a question clears any earlier Cancel, so the next dismiss can save.
            cancelled = !flag;
        } else {
            // The left column shows the bound student record's texts, or empty rows when there is
            // no record or no completion answer.
            if (studentRecord != null) {
                CompleteAnswer recordAnswer = studentRecord.getAnswer().asCompletion();
                if (recordAnswer != null) {
                    List<String> elements = recordAnswer.getBlankContexts(this.question
                            .getBlankCount());
                    int i = 0;
                    while (i < n - 1) {
                        addBlank(elements.get(i), !flag, !flag);
                        i++;
                    }
                    addBlank(elements.get(i), !flag, flag);
                } else {
                    int i = 0;
                    while (i < n - 1) {
                        addBlank("", !flag, !flag);
                        i++;
                    }
                    addBlank("", !flag, flag);

                }
            } else {
                int i = 0;
                while (i < n - 1) {
                    addBlank("", !flag, !flag);
                    i++;
                }
                addBlank("", !flag, flag);
            }

            // The right column shows the question's stored answer in green and without number
            // labels.
            teacherAnswerSet = this.question.getAnswer().asCompletion();
            if (teacherAnswerSet != null) {
                List<String> elements = teacherAnswerSet
                        .getBlankContexts(this.question.getBlankCount());
                int i = 0;
                while (i < n - 1) {
                    addBlank(elements.get(i), flag, !flag);
                    i++;
                }
                addBlank(elements.get(i), flag, flag);
            } else {
                int i = 0;
                while (i < n - 1) {
                    addBlank("", flag, !flag);
                    i++;
                }
                addBlank("", flag, flag);
            }
        }
        // Posted rather than run at once, so the reset happens on a later pass of the UI thread
        // after the new rows are added; the shared task scrolls scrollView in both cases.
        scrollView.post(scrollToTop);
        teacherScrollView.post(scrollToTop);
        // The reference column is visible only in read-only mode.
        if (readOnly) {
            teacherAnswerLayout.setVisibility(View.VISIBLE);
        } else {
            teacherAnswerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void show() {
        // Set before super.show so the window resizes for the soft keyboard and the fields stay
        // visible while typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.show();
    }

    /**
     * Called by BlankOkListener. It collects the untrimmed field texts, saves them only when
     * hasChanged finds a difference, and fires notifier; it does nothing when no listener was
     * given. AlertDialog dismisses the dialog after the click, so dismiss then runs the same check
     * with trimmed texts.
     */
    public final void submitAnswers() {
        if (listener != null) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < blanks.size(); i++) {
                list.add(blanks.get(i).answerEdit.getText().toString());
            }
            if (hasChanged(list)) {
                // The blank count is set to the row count before the new texts are stored, and
                // then the listener receives the question number.
                question.setBlankCount(list.size());
                teacherAnswerSet.setBlankAnswers(list);
                listener.onBlankAnswersChanged(question.getNumber());
            }
            notifier.a(new Object[0]);
        }
    }

    /**
     * Reports a change when the lengths differ, or when a field differs from the stored text.
     * With stored ["a","b"], the list ["a",""] and ["a","c"] give true. With no stored answer the
     * result is always false.
     */
    private boolean hasChanged(List<String> list) {
        final boolean flag = true;
        if (teacherAnswerSet != null) {
            List<String> elements = teacherAnswerSet.getBlankContexts(question.getBlankCount());
            if (list.size() != elements.size()) {
                return flag;
            }
            int i = 0;
            while (i < list.size()) {
                // Each field is compared as a whole string, so "a" against "a " counts as a
                // change.
                if ((list.get(i).length() > 0 || elements.get(i).length() > 0)
                        && !list.get(i).equals(elements.get(i))) {
                    return flag;
                }
                i++;
            }
        }
        return false;
    }


    /**
     * Inflates one row, puts the answer text in it and appends it to the reference column when
     * last is true, otherwise to the student column; last2 marks the final row of a column. Labels
     * are numbered from the student list size, so the third student row shows "3.".
     */
    @SuppressLint("NewApi")
    private void addBlank(String answer, boolean last, boolean last2) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Every row gets a top gap; only the final row also gets a gap below it.
        params.topMargin = (int) context.getResources().getDimension(
                R.dimen.standardVerticalSpace);

        if (last2) {
            params.bottomMargin = (int) context.getResources().getDimension(
                    R.dimen.standardVerticalSpace);
        }

        LinearLayout blankView = (LinearLayout) inflater.inflate(
                R.layout.dlg_answersheet_edit_blank_list_item, null);

        BlankItem blank = new BlankItem(this);
        blank.numberText = (TextView) blankView
                .findViewById(R.id.dlg_answersheet_edit_blank_list_item_text_blank_id);

        blank.answerEdit = (EditText) blankView
                .findViewById(R.id.dlg_answersheet_edit_blank_list_item_edit_blank_context);

        blank.numberText.setText((blanks.size() + 1) + ".");
        blank.numberText.setTextColor(context.getResources().getColor(
                R.color.textItemMajor));
        blank.answerEdit.setText(answer);

        // Read-only rows are disabled, not focusable and drawn without the edit-field background;
        // the title is switched again for each row added.
        if (readOnly) {
            setTitle(R.string.frm_answersheet_reference_answer);
            blank.answerEdit.setEnabled(false);
            blank.answerEdit.setClickable(false);
            blank.answerEdit.setFocusable(false);

            // setBackground exists only from API 16, so older versions use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                blank.answerEdit.setBackground(null);
            } else {
                blank.answerEdit.setBackgroundDrawable(null);
            }
        }

        // "last" selects the teacher's column, "last2" the final row of a column
        if (last) {
            teacherBlankLayout.addView(blankView, params);
            teacherBlanks.add(blank);
            blank.answerEdit.setTextColor(context.getResources().getColor(R.color.textGreen));
            blank.numberText.setVisibility(View.GONE);
        } else {
            blankListLayout.addView(blankView, params);

            blanks.add(blank);
            blank.numberText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Closes the dialog first. Then, in edit mode, unless Cancel was pressed or no listener was
     * given, it saves the trimmed texts when hasChanged finds a difference and fires notifier.
     * With field " a " and stored "a", the trimmed "a" matches and nothing is saved.
     */
    @Override
    public final void dismiss() {
        super.dismiss();
        if (!readOnly && !cancelled && listener != null) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < blanks.size(); i++) {
                list.add(blanks.get(i).answerEdit.getText().toString()
                        .trim());
            }
            if (hasChanged(list)) {
                question.setBlankCount(list.size());
                teacherAnswerSet.setBlankAnswers(list);
                listener.onBlankAnswersChanged(question.getNumber());
            }
            notifier.a(new Object[0]);
        }
    }

    private static void noOp() {
    }

    private static void emptyStub() {
    }

}
