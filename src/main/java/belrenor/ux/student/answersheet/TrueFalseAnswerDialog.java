/*
 * Dialog for a true/false question with two check buttons: index 0 carries the correct icon and
 * index 1 the wrong icon. buildLayout inflates the layout and wires OK to ConfirmClickListener2
 * and Cancel to DismissClickListener. When the dialog is editable, it also tags the buttons 0 and
 * 1 and routes their clicks to ChoiceClickListener2, which writes the choice straight into the
 * question's answer. setQuestion and refreshChoices check the button matching the stored choice.
 * In read-only mode they check the reference answer's choice instead and show defaultButton with
 * an icon for the question's own choice. show() sets the window width to 650 dp and clears the
 * changed flag.
 */
package belrenor.ux.student.answersheet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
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

public final class TrueFalseAnswerDialog extends AlertDialog {
	private LayoutInflater inflater;
	private ViewGroup contentView;
	/**
	 * Read by setQuestion and refreshChoices and written through by ChoiceClickListener2.
	 */
	TrueFalseQuestion question;
	/**
	 * ConfirmClickListener2 takes no action while this is null.
	 */
	android.support.v4.media.a.j answer;
	/**
	 * Used only in read-only mode, where its icon reflects the question's own choice: 0 shows the
	 * correct icon, 1 the wrong icon, anything else hides it.
	 */
	private CompoundButton defaultButton;
	/**
	 * Holds exactly two entries after buildLayout, index 0 the correct button and index 1 the
	 * wrong one; tags and stored answer values use the same indices.
	 */
	List<CompoundButton> choiceButtons;
	private Drawable correctIcon;
	private Drawable wrongIcon;
	private LinearLayout teacherAnswerLayout;
	private TextView teacherAnswerText;
	/**
	 * Set by ChoiceClickListener2 and cleared by show().
	 */
	boolean changed = false;
	private TextView questionNumber;
	private Context context;
	/**
	 * Set only by the two-argument setQuestion; in read-only mode its choice is the one checked.
	 */
	private StudentAnswer referenceAnswer;
	/**
	 * Fixed at construction; buildLayout uses it to decide whether click listeners are attached
	 * and whether the teacher-answer row is hidden.
	 */
	boolean readOnly = false;
	public final belrenor.liba.Signal callbacks = new belrenor.liba.Signal(new Class[0]);

	/**
	 * readOnly keeps its initializer value false, so this dialog is editable.
	 */
	private TrueFalseAnswerDialog(Context context, android.support.v4.media.a.j answer) {
		super(context, AlertDialog.THEME_HOLO_LIGHT);
		this.answer = answer;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		choiceButtons = new ArrayList<CompoundButton>();
		buildLayout();
	}

	private TrueFalseAnswerDialog(Context context, android.support.v4.media.a.j answer, boolean readOnly) {
		super(context, AlertDialog.THEME_HOLO_LIGHT);
		this.readOnly = readOnly;
		this.answer = answer;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		choiceButtons = new ArrayList<CompoundButton>();
		buildLayout();
	}

	@SuppressWarnings("unused")
	private TrueFalseQuestion getQuestion() {
		return question;
	}

	@SuppressWarnings("unused")
	private void setQuestion(TrueFalseQuestion question) {
		this.question = question;
		TrueFalseAnswer answer = null;
		if (!readOnly) {
			answer = this.question.getAnswer().asTrueFalse();
		} else {
			answer = referenceAnswer != null ? referenceAnswer.getAnswer().asTrueFalse() : null;

			int yourAnswer = this.question.getAnswer().asTrueFalse().getAnswer();
			if (yourAnswer == 0) {
				defaultButton.setVisibility(View.VISIBLE);
				defaultButton.setCompoundDrawables(correctIcon, null, null, null);
			} else if (1 == yourAnswer) {
				defaultButton.setVisibility(View.VISIBLE);
				defaultButton.setCompoundDrawables(wrongIcon, null, null, null);
			} else {
				defaultButton.setVisibility(View.GONE);
			}
		}
		// Example: choice 1 checks only the wrong button. Any value other than 0 or 1, or no
		// answer at all, leaves both buttons unchecked.
		if (answer != null) {
			int choice = answer.getAnswer();
			if (choice == 0) {
				choiceButtons.get(0).setChecked(true);
				choiceButtons.get(1).setChecked(false);
			} else if (1 == choice) {
				choiceButtons.get(0).setChecked(false);
				choiceButtons.get(1).setChecked(true);
			} else {
				choiceButtons.get(0).setChecked(false);
				choiceButtons.get(1).setChecked(false);
			}
		} else {
			choiceButtons.get(0).setChecked(false);
			choiceButtons.get(1).setChecked(false);
		}

		questionNumber.setText(question.getPrompt().toString());
	}

	@SuppressWarnings("unused")
	private void setQuestion(TrueFalseQuestion question, StudentAnswer otherAnswer) {
		this.referenceAnswer = otherAnswer;
		this.question = question;
		TrueFalseAnswer answer = null;
		if (!readOnly) {
			answer = this.question.getAnswer().asTrueFalse();
		} else {
			answer = referenceAnswer != null ? referenceAnswer.getAnswer().asTrueFalse() : null;

			int yourAnswer = this.question.getAnswer().asTrueFalse().getAnswer();
			if (yourAnswer == 0) {
				defaultButton.setVisibility(View.VISIBLE);
				defaultButton.setCompoundDrawables(correctIcon, null, null, null);
			} else if (1 == yourAnswer) {
				defaultButton.setVisibility(View.VISIBLE);
				defaultButton.setCompoundDrawables(wrongIcon, null, null, null);
			} else {
				defaultButton.setVisibility(View.GONE);
			}
		}
		if (answer != null) {
			int choice = answer.getAnswer();
			if (choice == 0) {
				choiceButtons.get(0).setChecked(true);
				choiceButtons.get(1).setChecked(false);
			} else if (1 == choice) {
				choiceButtons.get(0).setChecked(false);
				choiceButtons.get(1).setChecked(true);
			} else {
				choiceButtons.get(0).setChecked(false);
				choiceButtons.get(1).setChecked(false);
			}
		} else {
			choiceButtons.get(0).setChecked(false);
			choiceButtons.get(1).setChecked(false);
		}

		questionNumber.setText(question.getPrompt().toString());
	}

	private void buildLayout() {
		contentView = (ViewGroup) inflater.inflate(R.layout.dlg_answer_truefalse_answer, null);
		setTitle(R.string.frm_answersheet_question_type_true_false);
		setView(contentView);
		setButton(BUTTON_POSITIVE, context.getString(R.string.btn_ok), new ConfirmClickListener2(this));
		setButton(BUTTON_NEGATIVE, context.getString(R.string.btn_cancel), new DismissClickListener(this));
		questionNumber = (TextView) contentView.findViewById(R.id.answersheet_dlg_truefalse_answer_questionNumber);
		// Cleared so that a rebuild leaves exactly two entries, keeping indices 0 and 1 pointing
		// at the current layout's buttons.
		choiceButtons.clear();
		choiceButtons.add((CompoundButton) contentView.findViewById(R.id.answersheet_dlg_truefalse_answer_btn_correct));
		choiceButtons.add((CompoundButton) contentView.findViewById(R.id.answersheet_dlg_truefalse_answer_btn_wrong));

		// Read-only dialogs get no tags and no ChoiceClickListener2, so a click cannot write into
		// the question's answer.
		if (!readOnly) {
			choiceButtons.get(0).setOnClickListener(choiceListener);
			choiceButtons.get(1).setOnClickListener(choiceListener);
			choiceButtons.get(0).setTag(0);
			choiceButtons.get(1).setTag(1);
		}

		correctIcon = getContext().getResources().getDrawable(R.drawable.rightsymbol);
		// setCompoundDrawables draws a drawable only within its bounds, so each icon's bounds are
		// set to its minimum size before it is attached.
		correctIcon.setBounds(0, 0, correctIcon.getMinimumWidth(), correctIcon.getMinimumHeight());
		wrongIcon = getContext().getResources().getDrawable(R.drawable.errosymbol);
		wrongIcon.setBounds(0, 0, wrongIcon.getMinimumWidth(), wrongIcon.getMinimumHeight());
		choiceButtons.get(0).setCompoundDrawables(correctIcon, null, null, null);
		choiceButtons.get(1).setCompoundDrawables(wrongIcon, null, null, null);

		teacherAnswerLayout = (LinearLayout) contentView.findViewById(R.id.answersheet_dlg_truefalse_answer_teacherAnswer_layout);
		teacherAnswerText = (TextView) contentView.findViewById(R.id.answersheet_dlg_truefalse_answer_teacherAnswerDesc);
		defaultButton.setClickable(false);
		teacherAnswerText.setText(context.getString(R.string.IDS_ANSWERSHEET_TEACHER_ANSWER));

		// The teacher-answer row is hidden when editable and left visible in read-only mode.
		if (!readOnly) {
			teacherAnswerLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Repeats buildLayout with a fresh layout; setQuestion or refreshChoices must run again
	 * afterwards to restore the checked state and prompt.
	 */
	private void rebuildLayout() {
		contentView = (ViewGroup) inflater.inflate(R.layout.dlg_answer_truefalse_answer, null);
		setTitle(R.string.frm_answersheet_question_type_true_false);
		setView(contentView);
		setButton(BUTTON_POSITIVE, context.getString(R.string.btn_ok), new ConfirmClickListener2(this));
		setButton(BUTTON_NEGATIVE, context.getString(R.string.btn_cancel), new DismissClickListener(this));
		questionNumber = (TextView) contentView.findViewById(R.id.answersheet_dlg_truefalse_answer_questionNumber);
		choiceButtons.clear();
		choiceButtons.add((CompoundButton) contentView.findViewById(R.id.answersheet_dlg_truefalse_answer_btn_correct));
		choiceButtons.add((CompoundButton) contentView.findViewById(R.id.answersheet_dlg_truefalse_answer_btn_wrong));

		if (!readOnly) {
			choiceButtons.get(0).setOnClickListener(choiceListener);
			choiceButtons.get(1).setOnClickListener(choiceListener);
			choiceButtons.get(0).setTag(0);
			choiceButtons.get(1).setTag(1);
		}

		correctIcon = getContext().getResources().getDrawable(R.drawable.rightsymbol);
		correctIcon.setBounds(0, 0, correctIcon.getMinimumWidth(), correctIcon.getMinimumHeight());
		wrongIcon = getContext().getResources().getDrawable(R.drawable.errosymbol);
		wrongIcon.setBounds(0, 0, wrongIcon.getMinimumWidth(), wrongIcon.getMinimumHeight());
		choiceButtons.get(0).setCompoundDrawables(correctIcon, null, null, null);
		choiceButtons.get(1).setCompoundDrawables(wrongIcon, null, null, null);

		teacherAnswerLayout = (LinearLayout) contentView.findViewById(R.id.answersheet_dlg_truefalse_answer_teacherAnswer_layout);
		teacherAnswerText = (TextView) contentView.findViewById(R.id.answersheet_dlg_truefalse_answer_teacherAnswerDesc);
		defaultButton.setClickable(false);
		teacherAnswerText.setText(context.getString(R.string.IDS_ANSWERSHEET_TEACHER_ANSWER));

		if (!readOnly) {
			teacherAnswerLayout.setVisibility(View.GONE);
		}
	}

	private static void resetState() {
	}

	private static void releaseState() {
	}

	/**
	 * Re-applies the checked state from the current question, or in read-only mode from the
	 * reference answer, without touching the prompt text; question must already be set.
	 */
	private void refreshChoices() {
		TrueFalseAnswer answer = null;
		if (!readOnly) {
			answer = question.getAnswer().asTrueFalse();
		} else {
			answer = referenceAnswer != null ? referenceAnswer.getAnswer().asTrueFalse() : null;

			int yourAnswer = question.getAnswer().asTrueFalse().getAnswer();
			if (yourAnswer == 0) {
				defaultButton.setVisibility(View.VISIBLE);
				defaultButton.setCompoundDrawables(correctIcon, null, null, null);
			} else if (1 == yourAnswer) {
				defaultButton.setVisibility(View.VISIBLE);
				defaultButton.setCompoundDrawables(wrongIcon, null, null, null);
			} else {
				defaultButton.setVisibility(View.GONE);
			}
		}
		if (answer != null) {
			int choice = answer.getAnswer();
			if (choice == 0) {
				choiceButtons.get(0).setChecked(true);
				choiceButtons.get(1).setChecked(false);
			} else if (1 == choice) {
				choiceButtons.get(0).setChecked(false);
				choiceButtons.get(1).setChecked(true);
			} else {
				choiceButtons.get(0).setChecked(false);
				choiceButtons.get(1).setChecked(false);
			}
		} else {
			choiceButtons.get(0).setChecked(false);
			choiceButtons.get(1).setChecked(false);
		}
	}

	/**
	 * Instance initializers run right after super(...) and before the constructor body, so this
	 * listener already exists when buildLayout attaches it, despite being declared further down.
	 */
	private View.OnClickListener choiceListener = new ChoiceClickListener2(this);
	
	@SuppressWarnings("unused")
	private boolean isChanged() {
		return changed;
	}

	@Override
	public final void show() {
		super.show();
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 650 density-independent pixels converted to pixels: at density 2.0 the window is 1300 px
		// wide, and its height wraps the content.
		int width = (int) (650 * dm.density);
		getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

		// Cleared on every showing, so ConfirmClickListener2 marks the question changed only after
		// a choice click during this showing.
		changed = false;
	}

}
