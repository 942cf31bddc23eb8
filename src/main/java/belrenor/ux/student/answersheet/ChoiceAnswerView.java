/*
 * Shows a choice question as two rows of eight toggle buttons: a student row and a teacher row
 * holding the answer key. initData must run first, because it inflates the layout and fills both
 * button lists. bindQuestion then resets those lists, trims them to the question's choice count,
 * labels them from AnswerSheetUtil.choiceLabels and checks the stored answers. In student mode a
 * shared ChoiceClickListener edits the selected choices and sets answerChanged, which submitAnswer
 * reports. In teacher mode nothing is clickable, and the key row appears only when the paper
 * differs from the key.
 */
package belrenor.ux.student.answersheet;

import android.app.Activity;
import android.app.Service;
import belrenor.liba.Signal;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;

public final class ChoiceAnswerView extends FrameHelper {
	private TextView questionNumberText;
	private LinearLayout studentAnswerLayout;
	private LinearLayout teacherAnswerLayout;
	private TextView teacherAnswerDesc;
	private TextView studentAnswerDesc;
	/**
	 * Student's sheet shown in teacher mode; null means no student answer is marked and the key
	 * counts as differing.
	 */
	private StudentAnswer studentPaper;

	/**
	 * Fixed at construction; decides whether clicks are wired and which row bindQuestion fills
	 * from which answer.
	 */
	private boolean teacherMode;
	/**
	 * Drives the student row's visibility in bindQuestion. The public constructors set it to the
	 * opposite of teacherMode; the private one leaves it false.
	 */
	private boolean studentAnswerVisible;
	/**
	 * Package-private so ChoiceClickListener can reach the bound question's answer.
	 */
	ChoiceQuestion question;
	AnswerChangeListener answerListener;

	/**
	 * Index i holds the button for choice i, and ChoiceClickListener looks buttons up by that
	 * index.
	 */
	List<CompoundButton> studentChoiceButtons;
	private List<CompoundButton> teacherChoiceButtons;
	/**
	 * Set true by ChoiceClickListener on any click and never cleared in this class, so once set
	 * every later submitAnswer reports a change.
	 */
	boolean answerChanged = false;
	public final Signal notifier = new Signal(new Class[0]);

	/**
	 * One listener shared by all student buttons; each button's tag carries its choice index.
	 */
	private View.OnClickListener choiceClickListener = new ChoiceClickListener(this);

	/**
	 * Leaves studentAnswerVisible false, so a view built this way hides the student row.
	 */
	private ChoiceAnswerView(Activity activity, ViewGroup rootView, AnswerChangeListener listener, boolean teacher) {
		super(activity, rootView);
		this.teacherMode = teacher;
		this.answerListener = listener;
	}

	/**
	 * teacherMode is still false here, so this builds a student view with the student row visible.
	 */
	public ChoiceAnswerView(Activity activity, AnswerChangeListener listener) {
		super(activity);
		studentAnswerVisible = !teacherMode;
		this.answerListener = listener;
	}

	public ChoiceAnswerView(Activity activity, AnswerChangeListener listener, boolean teacherMode) {
		super(activity);
		this.teacherMode = teacherMode;
		studentAnswerVisible = !this.teacherMode;
		this.answerListener = listener;
	}

	/**
	 * Repeats the first part of bindQuestion for a given count. All eight buttons in both rows are
	 * made visible, unchecked and recoloured, then positions from count to 7 are hidden. Example:
	 * count 4 keeps buttons 0 to 3, labelled choiceLabels[0] to [3], and hides 4 to 7. count must
	 * not exceed 8 or the label array's length.
	 */
	private void resetChoices(int count) {
		int i;
		int limit;
		int index;

		for (i = 0; i < 8; i++) {
			teacherChoiceButtons.get(i).setVisibility(View.VISIBLE);
			teacherChoiceButtons.get(i).setChecked(false);
			teacherChoiceButtons.get(i).setTextColor(activity.getResources().getColor(R.color.textSubFunction));
			teacherChoiceButtons.get(i).setCompoundDrawables(null, null, null, null);
		}
		for (i = count; i < 8; i++) {
			teacherChoiceButtons.get(i).setVisibility(View.GONE);
		}
		for (i = 0; i < count; i++) {
			String caption = AnswerSheetUtil.choiceLabels[i];
			teacherChoiceButtons.get(i).setText(caption);
		}

		for (i = 0; i < 8; i++) {
			studentChoiceButtons.get(i).setVisibility(View.VISIBLE);
			studentChoiceButtons.get(i).setChecked(false);
			studentChoiceButtons.get(i).setTextColor(activity.getResources().getColor(R.color.textSubFunction));
			studentChoiceButtons.get(i).setCompoundDrawables(null, null, null, null);
		}
		for (i = count; i < 8; i++) {
			studentChoiceButtons.get(i).setVisibility(View.GONE);
		}
		for (i = 0; i < count; i++) {
			String caption = AnswerSheetUtil.choiceLabels[i];
			studentChoiceButtons.get(i).setText(caption);
			studentChoiceButtons.get(i).setTag(i);
			if (!teacherMode) {
				studentChoiceButtons.get(i).setOnClickListener(choiceClickListener);
			}
		}

		// Each selected index picks a button directly, so it must be below 8; a checked button's
		// text turns white.
		if (!teacherMode) {
			List<Integer> choices = question.getAnswer().asChoice().getSelectedChoices();
			for (limit = 0; limit < choices.size(); limit++) {
				studentChoiceButtons.get(choices.get(limit)).setChecked(true);
				studentChoiceButtons.get(choices.get(limit)).setTextColor(
						activity.getResources().getColor(R.color.white));
			}
		} else {
			// show the student's answer, marked on student's sheet
			if (studentPaper != null) {
				ChoiceAnswer studentAnswer = studentPaper.getAnswer().asChoice();
				if (studentAnswer != null) {
					List<Integer> studentChoices = studentAnswer.getSelectedChoices();
					for (index = 0; index < studentChoices.size(); index++) {
						studentChoiceButtons.get(studentChoices.get(index)).setChecked(true);
						studentChoiceButtons.get(studentChoices.get(index)).setTextColor(
								activity.getResources().getColor(R.color.white));
					}
				}
			}

			// show the teacher's answer
			ChoiceAnswer sheetAnswer = question.getAnswer().asChoice();
			if (sheetAnswer != null) {
				List<Integer> answerChoices = sheetAnswer.getSelectedChoices();
				for (limit = 0; limit < answerChoices.size(); limit++) {
					teacherChoiceButtons.get(answerChoices.get(limit)).setChecked(true);
					teacherChoiceButtons.get(answerChoices.get(limit)).setTextColor(
							activity.getResources().getColor(R.color.white));
				}
			}
		}
	}

	/**
	 * Checks buttons for the stored answers without clearing them first, so earlier checks stay
	 * unless the buttons were reset before.
	 */
	private void markSelectedChoices() {
		int limit;
		int index;

		if (!teacherMode) {
			List<Integer> choices = question.getAnswer().asChoice().getSelectedChoices();
			for (limit = 0; limit < choices.size(); limit++) {
				studentChoiceButtons.get(choices.get(limit)).setChecked(true);
				studentChoiceButtons.get(choices.get(limit)).setTextColor(
						activity.getResources().getColor(R.color.white));
			}
		} else {
			// show the student's answer, marked on student's sheet
			if (studentPaper != null) {
				ChoiceAnswer studentAnswer = studentPaper.getAnswer().asChoice();
				if (studentAnswer != null) {
					List<Integer> studentChoices = studentAnswer.getSelectedChoices();
					for (index = 0; index < studentChoices.size(); index++) {
						studentChoiceButtons.get(studentChoices.get(index)).setChecked(true);
						studentChoiceButtons.get(studentChoices.get(index)).setTextColor(
								activity.getResources().getColor(R.color.white));
					}
				}
			}

			// show the teacher's answer
			ChoiceAnswer sheetAnswer = question.getAnswer().asChoice();
			if (sheetAnswer != null) {
				List<Integer> answerChoices = sheetAnswer.getSelectedChoices();
				for (limit = 0; limit < answerChoices.size(); limit++) {
					teacherChoiceButtons.get(answerChoices.get(limit)).setChecked(true);
					teacherChoiceButtons.get(answerChoices.get(limit)).setTextColor(
							activity.getResources().getColor(R.color.white));
				}
			}
		}
	}

	private boolean isAnswerChanged() {
		return answerChanged;
	}

	@Override
	public final void initViews() {
	}

	@Override
	public final void attachService(Service service) {
	}

	/**
	 * studentPaper must already be set, which bindQuestionAndPaper does, because it feeds both the
	 * student row and the key row's visibility.
	 */
	public final void bindQuestion(ChoiceQuestion qusetion) {
		int i;
		int limit;
		int index;

		this.question = qusetion;

		// Example: 5 choices keep buttons 0 to 4 and hide 5 to 7 in both rows; a count above 8
		// overruns the eight-button lists.
		int choiceCount = this.question.getChoiceCount();

		for (i = 0; i < 8; i++) {
			teacherChoiceButtons.get(i).setVisibility(View.VISIBLE);
			teacherChoiceButtons.get(i).setChecked(false);
			teacherChoiceButtons.get(i).setTextColor(activity.getResources().getColor(R.color.textSubFunction));
			teacherChoiceButtons.get(i).setCompoundDrawables(null, null, null, null);
		}
		for (i = choiceCount; i < 8; i++) {
			teacherChoiceButtons.get(i).setVisibility(View.GONE);
		}
		for (i = 0; i < choiceCount; i++) {
			String caption = AnswerSheetUtil.choiceLabels[i];
			teacherChoiceButtons.get(i).setText(caption);
		}

		for (i = 0; i < 8; i++) {
			studentChoiceButtons.get(i).setVisibility(View.VISIBLE);
			studentChoiceButtons.get(i).setChecked(false);
			studentChoiceButtons.get(i).setTextColor(activity.getResources().getColor(R.color.textSubFunction));
			studentChoiceButtons.get(i).setCompoundDrawables(null, null, null, null);
		}
		for (i = choiceCount; i < 8; i++) {
			studentChoiceButtons.get(i).setVisibility(View.GONE);
		}
		for (i = 0; i < choiceCount; i++) {
			String caption = AnswerSheetUtil.choiceLabels[i];
			studentChoiceButtons.get(i).setText(caption);
			// The tag is set in both modes, but only student mode attaches the click listener, so
			// in teacher mode the buttons only display answers.
			studentChoiceButtons.get(i).setTag(i);
			if (!teacherMode) {
				studentChoiceButtons.get(i).setOnClickListener(choiceClickListener);
			}
		}

		// Student mode requires the question's answer to be a choice answer, since asChoice() is
		// used without a null check.
		if (!teacherMode) {
			// student mode
			List<Integer> choices = this.question.getAnswer().asChoice().getSelectedChoices();
			for (limit = 0; limit < choices.size(); limit++) {
				studentChoiceButtons.get(choices.get(limit)).setChecked(true);
				studentChoiceButtons.get(choices.get(limit)).setTextColor(
						activity.getResources().getColor(R.color.white));
			}
		} else {
			// show the student's answer, marked on student's sheet
			if (studentPaper != null) {
				ChoiceAnswer studentAnswer = studentPaper.getAnswer().asChoice();
				if (studentAnswer != null) {
					List<Integer> studentChoices = studentAnswer.getSelectedChoices();
					for (index = 0; index < studentChoices.size(); index++) {
						studentChoiceButtons.get(studentChoices.get(index)).setChecked(true);
						studentChoiceButtons.get(studentChoices.get(index)).setTextColor(
								activity.getResources().getColor(R.color.white));
					}
				}
			}

			// show the teacher's answer
			ChoiceAnswer sheetAnswer = this.question.getAnswer().asChoice();
			if (sheetAnswer != null) {
				List<Integer> answerChoices = sheetAnswer.getSelectedChoices();
				for (limit = 0; limit < answerChoices.size(); limit++) {
					teacherChoiceButtons.get(answerChoices.get(limit)).setChecked(true);
					teacherChoiceButtons.get(answerChoices.get(limit)).setTextColor(
							activity.getResources().getColor(R.color.white));
				}
			}
		}

		if (studentAnswerVisible) {
			studentAnswerLayout.setVisibility(View.VISIBLE);
		} else {
			studentAnswerLayout.setVisibility(View.GONE);
		}

		if (teacherMode) {
			questionNumberText.setVisibility(View.GONE);
			studentAnswerDesc.setVisibility(View.GONE);
			teacherAnswerDesc.setVisibility(View.GONE);

			// The key row shows only when the key is valid and the student's answer is missing,
			// not a choice answer or not equal to it. An invalid or missing key hides the row.
			if (this.question.getAnswer() != null && this.question.getAnswer().asChoice().isValid()) {
				// not empty
				if (studentPaper == null || studentPaper.getAnswer().asChoice() == null
						|| !studentPaper.getAnswer().asChoice().equals(this.question.getAnswer().asChoice())) {
					// student's answer is different from completed sheet
					teacherAnswerLayout.setVisibility(View.VISIBLE);
				} else {
					teacherAnswerLayout.setVisibility(View.GONE);
				}
			} else {
				// question completion incomplete
				teacherAnswerLayout.setVisibility(View.GONE);
			}
		} else {
			// The question number text gets the prompt plus a period but stays hidden.
			studentAnswerDesc.setVisibility(View.GONE);
			questionNumberText.setVisibility(View.GONE);
			questionNumberText.setText(question.getPrompt().toString() + '.');
			teacherAnswerLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The paper is stored before binding because bindQuestion reads studentPaper for the student
	 * row and for the difference check.
	 */
	public final void bindQuestionAndPaper(ChoiceQuestion question, StudentAnswer answerSheet) {
		this.studentPaper = answerSheet;
		this.bindQuestion(question);
	}

	@Override
	public final void initData() {

		// Fresh lists on each call, so a repeated initData drops the buttons of an earlier layout.
		studentChoiceButtons = new ArrayList<CompoundButton>();
		teacherChoiceButtons = new ArrayList<CompoundButton>();

		rootView = (ViewGroup) inflater.inflate(R.layout.dlg_answer_choice_answer, null);

		this.questionNumberText = (TextView) this.rootView
				.findViewById(R.id.answersheet_dlg_choice_answer_questionNumber);

		this.studentAnswerDesc = (TextView) this.rootView
				.findViewById(R.id.answersheet_dlg_choice_answer_studentAnswerDesc);
		this.studentAnswerLayout = (LinearLayout) this.rootView
				.findViewById(R.id.answersheet_dlg_choice_answer_studentAnswer_layout);

		studentChoiceButtons.clear();
		// Order matters: item1 to item8 become indexes 0 to 7, matching the choice positions and
		// button tags.
		studentChoiceButtons.add((CompoundButton) this.rootView
				.findViewById(R.id.answersheet_dlg_choice_answer_btn_item1));
		studentChoiceButtons.add((CompoundButton) this.rootView
				.findViewById(R.id.answersheet_dlg_choice_answer_btn_item2));
		studentChoiceButtons.add((CompoundButton) this.rootView
				.findViewById(R.id.answersheet_dlg_choice_answer_btn_item3));
		studentChoiceButtons.add((CompoundButton) this.rootView
				.findViewById(R.id.answersheet_dlg_choice_answer_btn_item4));
		studentChoiceButtons.add((CompoundButton) this.rootView
				.findViewById(R.id.answersheet_dlg_choice_answer_btn_item5));
		studentChoiceButtons.add((CompoundButton) this.rootView
				.findViewById(R.id.answersheet_dlg_choice_answer_btn_item6));
		studentChoiceButtons.add((CompoundButton) this.rootView
				.findViewById(R.id.answersheet_dlg_choice_answer_btn_item7));
		studentChoiceButtons.add((CompoundButton) this.rootView
				.findViewById(R.id.answersheet_dlg_choice_answer_btn_item8));

		teacherChoiceButtons.clear();
		teacherChoiceButtons.add((CompoundButton) this.rootView
				.findViewById(R.id.answersheet_dlg_teacher_choice_answer_btn_item1));
		teacherChoiceButtons.add((CompoundButton) this.rootView
				.findViewById(R.id.answersheet_dlg_teacher_choice_answer_btn_item2));
		teacherChoiceButtons.add((CompoundButton) this.rootView
				.findViewById(R.id.answersheet_dlg_teacher_choice_answer_btn_item3));
		teacherChoiceButtons.add((CompoundButton) this.rootView
				.findViewById(R.id.answersheet_dlg_teacher_choice_answer_btn_item4));
		teacherChoiceButtons.add((CompoundButton) this.rootView
				.findViewById(R.id.answersheet_dlg_teacher_choice_answer_btn_item5));
		teacherChoiceButtons.add((CompoundButton) this.rootView
				.findViewById(R.id.answersheet_dlg_teacher_choice_answer_btn_item6));
		teacherChoiceButtons.add((CompoundButton) this.rootView
				.findViewById(R.id.answersheet_dlg_teacher_choice_answer_btn_item7));
		teacherChoiceButtons.add((CompoundButton) this.rootView
				.findViewById(R.id.answersheet_dlg_teacher_choice_answer_btn_item8));
		this.teacherAnswerLayout = (LinearLayout) this.rootView
				.findViewById(R.id.answersheet_dlg_choice_answer_teacherAnswer_layout);
		this.teacherAnswerDesc = (TextView) this.rootView
				.findViewById(R.id.answersheet_dlg_choice_answer_teacherAnswerDesc);

		this.teacherAnswerDesc.setText(activity.getString(R.string.IDS_ANSWERSHEET_TEACHER_ANSWER));
	}

	@Override
	public final void bindEvents() {
	}

	@Override
	public final void setupWindow() {
	}

	@Override
	public final void refresh() {
	}

	@Override
	public final void release() {
	}

	public final ChoiceQuestion getQuestion() {
		return question;
	}

	/**
	 * When a paper is set, its answer must be a choice answer. Returns true when there is no paper
	 * or the answers differ, and false whenever the key is missing or invalid.
	 */
	public final boolean isAnswerDifferent() {
		if (question.getAnswer() != null && question.getAnswer().asChoice().isValid()) {
			// not empty
			if (studentPaper == null
					|| !studentPaper.getAnswer().asChoice().equals(question.getAnswer().asChoice())) {
				// student's answer is different from completed sheet
				return true;
			}
		}
		return false;
	}

	/**
	 * Does nothing in teacher mode or without a listener. The question number is reported only
	 * after a click has set answerChanged, and notifier is then invoked with no arguments.
	 */
	public final void submitAnswer() {
		if (!teacherMode && answerListener != null) {
			if (answerChanged) {
				answerListener.onChoiceChanged(question.getNumber());
			}
			notifier.a(new Object[0]);
		}
	}

}
