/*
 * Shows an essay question's answer in one edit field, and in read-only mode a second, green field
 * with the question's stored answer. bindItem fills both fields and resets the cancelled flag. The
 * OK and Cancel listeners and dismiss share that flag. OK saves through submitAnswer, Cancel makes
 * dismiss skip saving, and any other dismissal saves as well. A save overwrites the question's
 * essay answer text, passes the question number to the EssayCountListener and fires notifier.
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
import android.widget.EditText;
import android.widget.LinearLayout;

import belrenor.classroom.client.R;

public final class EssayAnswerDialog extends AlertDialog {

    private Context context;
    private LayoutInflater inflater;
    private ViewGroup contentView;
    private EssayCountListener listener;
    private EssayQuestion item;
    /**
     * The question's essay answer, set by bindItem; saves write the new text into it, and without
     * it nothing is saved.
     */
    private EssayAnswer answer;

    private EditText answerEdit;
    private LinearLayout teacherLayout;
    private EditText teacherAnswerEdit;

    private StudentAnswer studentRecord;
    public final belrenor.liba.Signal notifier = new belrenor.liba.Signal(new Class[0]);
    private Drawable background;

    /**
     * Set by EssayCancelListener so the dismiss that follows skips saving; bindItem clears it.
     */
    boolean cancelled = false;
    /**
     * Read by the button listeners and initViews; the constructors set it before initViews so the
     * matching buttons are created.
     */
    boolean readOnly = false;

    public EssayAnswerDialog(Context context, EssayCountListener listener) {
        super(context, AlertDialog.THEME_HOLO_LIGHT);
        this.readOnly = false;

        this.listener = listener;
        this.context = context;
        inflater = LayoutInflater.from(this.context);

        initViews();

        this.context.getResources().getDrawable(R.drawable.folding_view_bk_correct);

    }

    public EssayAnswerDialog(Context context, EssayCountListener listener, boolean readOnly) {
        super(context, AlertDialog.THEME_HOLO_LIGHT);
        // this constructor always opens the dialog read-only, whatever the flag says
        this.readOnly = true;

        this.listener = listener;
        this.context = context;
        inflater = LayoutInflater.from(this.context);

        initViews();

        this.context.getResources().getDrawable(R.drawable.folding_view_bk_correct);

    }

    /**
     * Inflates the layout and adds OK and Cancel in edit mode or one Close button in read-only
     * mode, then looks up the two text fields. In read-only mode both fields are disabled and lose
     * their edit background.
     */
    private void initViews() {

        contentView = (ViewGroup) inflater.inflate(R.layout.dlg_answer_essay_answer, null);
        setTitle(R.string.frm_answersheet_edit_essay_answer);
        setView(contentView);

        if (!readOnly) {
            setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.btn_ok),
                    new EssayOkListener(this));
            setButton(DialogInterface.BUTTON_NEGATIVE,
                    context.getString(R.string.btn_cancel), new EssayCancelListener(this));
        } else {

            setButton(DialogInterface.BUTTON_NEGATIVE,
                    context.getString(R.string.btn_close), new EssayCloseListener(this));
        }

        answerEdit = (EditText) contentView
                .findViewById(R.id.dlg_answer_essay_answer_edit_answer);
        teacherLayout = (LinearLayout) contentView
                .findViewById(R.id.answersheet_dlg_essay_answer_teacherAnswer_layout);
        teacherAnswerEdit = (EditText) contentView
                .findViewById(R.id.answersheet_dlg_essay_answer_teacherAnswerText);

        // The reference field is green in both modes.
        teacherAnswerEdit.setTextColor(context.getResources().getColor(R.color.textGreen));

        if (readOnly) {
            setTitle(R.string.frm_answersheet_reference_answer);
            answerEdit.setEnabled(false);
            answerEdit.setClickable(false);
            answerEdit.setFocusable(false);

            // setBackground needs API 16, so older versions use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                answerEdit.setBackground(null);
            } else {
                answerEdit.setBackgroundDrawable(null);
            }

            teacherAnswerEdit.setEnabled(false);
            teacherAnswerEdit.setClickable(false);
            teacherAnswerEdit.setFocusable(false);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                teacherAnswerEdit.setBackground(null);
            } else {
                teacherAnswerEdit.setBackgroundDrawable(null);
            }
        }
    }

    /**
     * Repeats the inflation and setup of initViews, replacing the content view and the cached
     * field references.
     */
    @SuppressLint("NewApi")
    private void buildLayout() {

        contentView = (ViewGroup) inflater.inflate(R.layout.dlg_answer_essay_answer, null);
        setTitle(R.string.frm_answersheet_edit_essay_answer);
        setView(contentView);

        if (!readOnly) {
            setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.btn_ok),
                    new EssayOkListener(this));
            setButton(DialogInterface.BUTTON_NEGATIVE,
                    context.getString(R.string.btn_cancel), new EssayCancelListener(this));
        } else {

            setButton(DialogInterface.BUTTON_NEGATIVE,
                    context.getString(R.string.btn_close), new EssayCloseListener(this));
        }

        answerEdit = (EditText) contentView
                .findViewById(R.id.dlg_answer_essay_answer_edit_answer);
        teacherLayout = (LinearLayout) contentView
                .findViewById(R.id.answersheet_dlg_essay_answer_teacherAnswer_layout);
        teacherAnswerEdit = (EditText) contentView
                .findViewById(R.id.answersheet_dlg_essay_answer_teacherAnswerText);

        teacherAnswerEdit.setTextColor(context.getResources().getColor(R.color.textGreen));

        if (readOnly) {
            setTitle(R.string.frm_answersheet_reference_answer);
            answerEdit.setEnabled(false);
            answerEdit.setClickable(false);
            answerEdit.setFocusable(false);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                answerEdit.setBackground(null);
            } else {
                answerEdit.setBackgroundDrawable(null);
            }

            teacherAnswerEdit.setEnabled(false);
            teacherAnswerEdit.setClickable(false);
            teacherAnswerEdit.setFocusable(false);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                teacherAnswerEdit.setBackground(null);
            } else {
                teacherAnswerEdit.setBackgroundDrawable(null);
            }
        }
    }

    /**
     * True only when an answer is bound, the text is not blank after trimming, and the untrimmed
     * text differs from the stored text. With stored "abc", the input "  " gives false and "abc "
     * gives true.
     */
    private boolean hasChanged() {
        final String text = this.answerEdit.getText().toString();

        return this.answer != null && text.trim().length() > 0 && !this.answer.getAnswerText().equals(text);
    }

    private static boolean isEditable() {
        return true;
    }

    /**
     * Binds a question; question.getAnswer() must be non-null. In edit mode the field starts from
     * the question's own essay answer and the reference field is emptied. In read-only mode the
     * field shows the bound student record's answer, or stays empty without one, and the reference
     * field shows the question's answer.
     */
    public final void bindItem(EssayQuestion question) {
        EssayAnswer recordAnswer = null;
        this.item = question;
        this.answer = this.item.getAnswer().asEssay();
        if (this.answer != null) {
            this.answerEdit.setText(this.answer.getAnswerText());
        }
        if (this.readOnly) {
            if (this.studentRecord != null) {
                recordAnswer = this.studentRecord.getAnswer().asEssay();
            }
            if (this.answer == null) {
                this.teacherAnswerEdit.setText("");
            } else {
                this.teacherAnswerEdit.setText(this.answer.getAnswerText());
            }
        } else {
            this.teacherAnswerEdit.setText("");
            recordAnswer = this.item.getAnswer().asEssay();
        }
        if (recordAnswer != null) {
            this.answerEdit.setText(recordAnswer.getAnswerText());
        } else {
            this.answerEdit.setText("");
        }
        if (this.readOnly) {
            this.teacherLayout.setVisibility(View.VISIBLE);
        } else {
            this.teacherLayout.setVisibility(View.GONE);
        }
        // Rebinding clears an earlier Cancel, so the next dismiss can save.
        this.cancelled = false;
    }

    /**
     * Stores the record first, because bindItem reads it in read-only mode.
     */
    private void bindItemWithRecord(EssayQuestion question, StudentAnswer record) {
        this.studentRecord = record;
        bindItem(question);
    }

    private static void noOp() {
    }

    private static void emptyStub() {
    }

    public final EssayQuestion getItem() {
        return this.item;
    }

    /**
     * Called by EssayOkListener. It saves the untrimmed text if hasChanged, then fires notifier
     * whether or not anything changed. AlertDialog dismisses the dialog after the click, so
     * dismiss runs the same check again.
     */
    public final void submitAnswer() {
        String str = this.answerEdit.getText().toString();
        if (hasChanged()) {
            this.answer.setAnswerText(str);
            this.listener.onEssayAnswerChanged(this.item.getNumber());
        }
        this.notifier.a(new Object[0]);
    }

    /**
     * Closes the dialog first. Then, in edit mode and unless Cancel was pressed, it stores the
     * field text when it changed and fires notifier; a save needs a non-null listener.
     */
    @Override
    public final void dismiss() {
        super.dismiss();
        if (!this.readOnly && !this.cancelled) {
            String str = this.answerEdit.getText().toString();
            if (hasChanged()) {
                this.answer.setAnswerText(str);
                this.listener.onEssayAnswerChanged(this.item.getNumber());
            }
            this.notifier.a(new Object[0]);
        }
    }
}
