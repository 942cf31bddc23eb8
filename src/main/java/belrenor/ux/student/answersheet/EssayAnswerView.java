/*
 * Shows an essay question's answer text beside the text of a second StudentAnswer, each in its own
 * scrollable text view, and reports whether the question's text differs from that second answer.
 * initData must run before bindAnswers, because it inflates the layout and looks up both views
 * that updateViews writes into. bindAnswers stores the question and the optional StudentAnswer and
 * redraws at once. The remaining lifecycle overrides have empty bodies.
 */
package belrenor.ux.student.answersheet;

import android.app.Activity;
import android.app.Service;
import android.text.method.ScrollingMovementMethod;
import android.view.ViewGroup;
import android.widget.TextView;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;

public final class EssayAnswerView extends FrameHelper {
	private TextView teacherAnswerView;
	private TextView studentAnswerView;
	private EssayQuestion answerSheet;
	private belrenor.liba.Signal callbacks;
	/**
	 * May be null; then both text views show the question's own answer text.
	 */
	private StudentAnswer referenceAnswer;

	public EssayAnswerView(Activity activity) {
		super(activity);
		new belrenor.liba.Signal(new Class[0]);
	}

	public final void bindAnswers(EssayQuestion question, StudentAnswer answer) {
		this.referenceAnswer = answer;
		answerSheet = question;
		updateViews();
	}

	private void updateViews() {
		// asEssay() may return null, in which case the teacher text stays an empty string.
		EssayAnswer subjectiveAnswer = answerSheet.getAnswer().asEssay(); 
		String text2 = "";
		String text1 = "";
		if(subjectiveAnswer != null)
			text2 = subjectiveAnswer.getAnswerText();
		
		// without a student answer the question's own answer stays selected
		if (referenceAnswer != null)
			subjectiveAnswer = referenceAnswer.getAnswer().asEssay();
		// Example: question text "A" with a reference holding "B" shows "B" in the student view
		// and "A" in the teacher view. With no reference, both views show "A". If the reference's
		// asEssay() is null, the student view is empty.
		text1 = subjectiveAnswer != null ? subjectiveAnswer.getAnswerText() : text1;

		// Both views return to the top so a newly bound answer does not open at the scroll offset
		// of the previous one.
		studentAnswerView.scrollTo(0, 0);
		teacherAnswerView.scrollTo(0, 0);

		studentAnswerView.setText(text1);
		// The two colours tell the student text apart from the question's text, which is drawn in
		// green.
		studentAnswerView.setTextColor(activity.getResources().getColor(R.color.textItemMajor));

		teacherAnswerView.setText(text2);
		teacherAnswerView.setTextColor(activity.getResources().getColor(R.color.textGreen));
	}

	@Override
	public final void refresh() {
	}

	@Override
	public final void initData() {
		rootView = (ViewGroup) inflater.inflate(R.layout.answer_essay_answer_view, null);
		studentAnswerView = (TextView) rootView.findViewById(R.id.student_answer);
		teacherAnswerView = (TextView) rootView.findViewById(R.id.teacher_answer);
		// ScrollingMovementMethod lets answers longer than the view scroll inside it rather than
		// being cut off.
		studentAnswerView.setMovementMethod(new ScrollingMovementMethod());
		teacherAnswerView.setMovementMethod(new ScrollingMovementMethod());
	}

	@Override
	public final void initViews() {
	}

	/**
	 * Returns true only for non-empty answer text with no reference, or a reference whose
	 * asEssay() is not equal. Empty text gives false, and asEssay() must be non-null.
	 */
	public final boolean isModified() {
		if (answerSheet.getAnswer() != null && answerSheet.getAnswer().asEssay().getAnswerText().length() > 0) {
				if (referenceAnswer == null || !referenceAnswer.getAnswer().asEssay().equals(answerSheet.getAnswer().asEssay())) {
					return true;
				}
		}
		return false;
	}

	@Override
	public final void bindEvents() {
	}

	@Override
	public final void attachService(Service service) {
	}

	@Override
	public final void release() {
	}

	@Override
	public final void setupWindow() {
	}

}
