/*
 * Shows a fill-in-the-blank question's student answer beside its answer key in two scrollable text
 * views. initData must run before bindAnswers. bindAnswers builds one string per side from the
 * blank texts, sets both texts and colours, and scrolls each view back to the top. A single blank
 * is shown as it is; several are joined with newlines. The student side keeps
 * CompleteAnswer.formatNumberedBlank's numbered form, while the key side cuts that numbering off.
 * isAnswerDifferent compares the stored question and paper.
 */
package belrenor.ux.student.answersheet;

import android.app.Activity;
import android.app.Service;
import belrenor.liba.Signal;
import android.text.method.ScrollingMovementMethod;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;

public final class CompletionAnswerView extends FrameHelper {
	private TextView teacherAnswerText;
	private TextView studentAnswerText;
	private CompleteQuestion question;
	private StudentAnswer studentPaper;
	private Signal notifier;

	public CompletionAnswerView(Activity activity) {
		super(activity);
		new Signal(new Class[0]);
	}

	/**
	 * Repeats the text building and display of bindAnswers for the question and paper already
	 * stored, so both must be set before it runs.
	 */
	private void fillAnswers() {
		int i;
		String studentAnswer = "";
		if (studentPaper != null) {
			CompleteAnswer answer = studentPaper.getAnswer().asCompletion();
			if (answer != null) {
				List<String> blankTexts = answer.getBlankContexts(question.getBlankCount());
				// One blank is shown without numbering; zero blanks fall through to the loop and
				// give an empty string.
				if (blankTexts.size() == 1) {
					studentAnswer = blankTexts.get(0);
				} else {
					for (i = 0; i < blankTexts.size(); i++) {
						if (i > 0) {
							studentAnswer = (new StringBuilder(String.valueOf(studentAnswer))).append("\n")
									.toString();
						}
						studentAnswer = (new StringBuilder(String.valueOf(studentAnswer))).append(
								CompleteAnswer.formatNumberedBlank(i, blankTexts.get(i))).toString();
					}
				}
			}
		}

		String teacherAnswer = "";
		CompleteAnswer answer2 = question.getAnswer().asCompletion();
		if (answer2 != null) {
			List<String> blankTexts2 = answer2.getBlankContexts(question.getBlankCount());
			if (blankTexts2.size() == 1) {
				teacherAnswer = blankTexts2.get(0);
			} else {
				for (i = 0; i < blankTexts2.size(); i++) {
					if (i > 0) {
						teacherAnswer = (new StringBuilder(String.valueOf(teacherAnswer))).append("\n").toString();
					}
					String answerText = CompleteAnswer.formatNumberedBlank(i, blankTexts2.get(i));
					for (int j = 0; j < answerText.length(); j++) {
						if (answerText.charAt(j) == ')') {
							answerText = answerText.substring(j + 2);
							break;
						}
					}
					teacherAnswer = (new StringBuilder(String.valueOf(teacherAnswer))).append(answerText).toString();
				}
			}
		}

		studentAnswerText.scrollTo(0, 0);
		teacherAnswerText.scrollTo(0, 0);

		studentAnswerText.setText(studentAnswer);
		studentAnswerText.setTextColor(activity.getResources().getColor(R.color.textItemMajor));

		teacherAnswerText.setText(teacherAnswer);
		teacherAnswerText.setTextColor(activity.getResources().getColor(R.color.textGreen));
	}

	@Override
	public final void initViews() {
	}

	@Override
	public final void attachService(Service service) {
	}

	/**
	 * Stores the question and paper for isAnswerDifferent, then fills both views; a null
	 * studentAnswer leaves the student text empty.
	 */
	public final void bindAnswers(CompleteQuestion question, StudentAnswer studentAnswer) {

		this.studentPaper = studentAnswer;
		this.question = question;

		String studentAnswerStr = "";
		if (studentPaper != null) {
			CompleteAnswer answer = studentPaper.getAnswer().asCompletion();
			if (answer != null) {
				List<String> blankTexts = answer.getBlankContexts(question.getBlankCount());
				if (blankTexts.size() == 1) {
					studentAnswerStr = blankTexts.get(0);
				} else {
					for (int i = 0; i < blankTexts.size(); i++) {
						if (i > 0) {
							// The newline goes before every blank except the first, so there is no
							// trailing line break.
							studentAnswerStr = studentAnswerStr + "\n";
						}
						studentAnswerStr = studentAnswerStr
								+ CompleteAnswer.formatNumberedBlank(i, blankTexts.get(i));
					}
				}
			}
		}

		String teacherAnswerStr = "";
		CompleteAnswer answer2 = this.question.getAnswer().asCompletion();
		if (answer2 != null) {
			List<String> blankTexts = answer2.getBlankContexts(this.question.getBlankCount());
			if (blankTexts.size() == 1) {
				teacherAnswerStr = blankTexts.get(0);
			} else {
				for (int i = 0; i < blankTexts.size(); i++) {
					if (i > 0) {
						teacherAnswerStr = teacherAnswerStr + "\n";
					}
					// Cuts everything up to the first ')' plus the one character after it. If the
					// formatted text were "2) dog", the result would be "dog". Text without ')' is
					// kept whole.
					String answerText = CompleteAnswer.formatNumberedBlank(i, blankTexts.get(i));
					for (int j = 0; j < answerText.length(); j++) {
						if (answerText.charAt(j) == ')') {
							answerText = answerText.substring(j + 2);
							break;
						}
					}
					teacherAnswerStr = teacherAnswerStr + answerText;
				}
			}
		}

		// Clears the scroll position left by a previously bound question before the new text is
		// set.
		studentAnswerText.scrollTo(0, 0);
		teacherAnswerText.scrollTo(0, 0);

		studentAnswerText.setText(studentAnswerStr);
		studentAnswerText.setTextColor(activity.getResources().getColor(R.color.textItemMajor));

		teacherAnswerText.setText(teacherAnswerStr);
		teacherAnswerText.setTextColor(activity.getResources().getColor(R.color.textGreen));

	}

	@Override
	public final void initData() {
		rootView = (ViewGroup) inflater.inflate(R.layout.answer_completion_answer_view, null);
		studentAnswerText = (TextView) this.rootView.findViewById(R.id.student_answer);
		// Lets the text scroll inside the view when the answer has more lines than fit.
		studentAnswerText.setMovementMethod(new ScrollingMovementMethod());
		teacherAnswerText = (TextView) this.rootView.findViewById(R.id.teacher_answer);
		teacherAnswerText.setMovementMethod(new ScrollingMovementMethod());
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

	public final boolean isAnswerDifferent() {
		// A key counts only if its answer text is non-empty. Then a missing paper or an unequal
		// completion answer makes the answers differ.
		if (question.getAnswer() != null && question.getAnswer().asCompletion().getAnswerText().length() > 0) {
			// not empty
			if (studentPaper == null
					|| !studentPaper.getAnswer().asCompletion().equals(question.getAnswer().asCompletion())) {
				// student's answer is different from completed sheet
				return true;
			}
		}
		return false;
	}
}
