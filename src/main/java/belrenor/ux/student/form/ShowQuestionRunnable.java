/*
 * Lays out a newly started question on the UI thread. It shows the timer, submit button and scroll
 * area, hides any old result, and fills in the title and the optional picture. It then builds the
 * choice buttons and resets the binder's stored answer to the "nothing chosen" value for the
 * question kind.
 */
package belrenor.ux.student.form;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import belrenor.classroom.client.R;
import belrenor.qizfile.QuestionKind;

final class ShowQuestionRunnable
  implements Runnable
{
  private SurveyForm form;

  ShowQuestionRunnable(SurveyForm surveyForm)
  {
    this.form = surveyForm;
  }

  @Override
  public final void run()
  {
    this.form.clockImage.setVisibility(View.VISIBLE);
    this.form.leftTimeText.setVisibility(View.VISIBLE);
    this.form.submitButton.setVisibility(View.VISIBLE);
    this.form.submitButton.refreshDrawableState();
    this.form.scrollView.setVisibility(View.VISIBLE);
    this.form.resultImage.setVisibility(View.GONE);
    this.form.questionTitle.setText(this.form.question.stem);
    String[] choices;
    // graphSize is the number of image bytes in question.graph. With an image, the title gets the
    // taller dp180 minimum height; without one, it gets dp75 and the image view is cleared and
    // removed from the layout.
    if (this.form.question.graphSize > 0) {
      Bitmap bitmap = BitmapFactory.decodeByteArray(this.form.question.graph, 0, this.form.question.graphSize);
      this.form.questionImage.setImageBitmap(bitmap);
      this.form.questionImage.setVisibility(View.VISIBLE);
      int minHeight = this.form.activity.getResources().getDimensionPixelSize(R.dimen.dp180);
      this.form.questionTitle.setMinimumHeight(minHeight);
    } else {
      int minHeight = this.form.activity.getResources().getDimensionPixelSize(R.dimen.dp75);
      this.form.questionTitle.setMinimumHeight(minHeight);
      this.form.questionImage.setImageBitmap(null);
      this.form.questionImage.setVisibility(View.GONE);
    }

    if (this.form.question.type == QuestionKind.QUESTION_FALSE) {
      choices = new String[]{this.form.resources.getString(R.string.frm_quiz_true), this.form.resources.getString(R.string.frm_quiz_false)};
      this.form.buildChoices(choices, true);
      // 2 is the true/false value that getAnswerBits uses for no choice, so the binder starts with
      // nothing selected.
      this.form.networkService.getSurveyBinder().setAnswer(2);
    } else {
      // Each label is joined to its choice text with ". ", so the label array must hold at least
      // choiceCount entries.
      String[] labels = this.form.resources.getStringArray(R.array.switch_choice_abc);
      choices = new String[this.form.question.choiceCount];

      for(int i = 0; i < this.form.question.choiceCount; ++i) {
        choices[i] = labels[i] + ". " + this.form.question.choices[i].text;
      }

      // Only single-choice questions get single-select buttons; every other kind uses
      // MultiChoiceClickListener.
      this.form.buildChoices(choices, this.form.question.type == QuestionKind.QUESTION_SINGLECHOICE);
      // Zero has no bits set, which is the empty answer for single and multiple choice.
      this.form.networkService.getSurveyBinder().setAnswer(0);
    }

  }
}
