/*
 * Re-applies a stored answer to freshly built choice buttons on the UI thread. Each chosen button
 * gets the orange selected style, its choiceSelected flag is set, and selectedButton is updated.
 * The buttons for the current question must already exist, which is why SurveyForm.refresh posts
 * this after startQuestion.
 */
package belrenor.ux.student.form;

import android.util.Log;

import belrenor.classroom.client.R;
import belrenor.qizfile.QuestionKind;

final class RestoreAnswerRunnable
  implements Runnable
{
  private SurveyForm form;
  private int answer;

  RestoreAnswerRunnable(SurveyForm surveyForm, int answer)
  {
    this.form = surveyForm;
    this.answer = answer;
  }

  @Override
  public final void run()
  {
    Log.d("belrenor", "FrameSurvey nAnswerData" + this.answer);
    // For true/false questions the answer is a plain value, not a bit mask. 0 selects the first
    // button and 1 the second; any other value, such as 2 for nothing chosen, leaves both gray.
    if (this.form.question.type == QuestionKind.QUESTION_FALSE) {
      if (this.answer == 0) {
        this.form.choiceButtons[0].setBackgroundResId(R.drawable.button_orange_normal);
        this.form.choiceButtons[0].setPressedResId(R.drawable.button_orange_pressed);
        this.form.choiceButtons[0].setNormalTextColor(-1);
        this.form.choiceButtons[0].setPressedTextColor(-7829368);
        this.form.choiceButtons[0].refreshImages();
        this.form.choiceSelected[0] = true;
        this.form.selectedButton = this.form.choiceButtons[0];
      } else if (this.answer == 1) {
        this.form.choiceButtons[1].setBackgroundResId(R.drawable.button_orange_normal);
        this.form.choiceButtons[1].setPressedResId(R.drawable.button_orange_pressed);
        this.form.choiceButtons[1].setNormalTextColor(-1);
        this.form.choiceButtons[1].setPressedTextColor(-7829368);
        this.form.choiceButtons[1].refreshImages();
        this.form.choiceSelected[1] = true;
        this.form.selectedButton = this.form.choiceButtons[1];
      }
    } else {
      // Each set bit i below 8 highlights choiceButtons[i], so every set bit needs a matching
      // button. With answer 5, buttons 0 and 2 are marked, and selectedButton ends at button 2,
      // the last match.
      for(int i = 0; i < 8; ++i) {
        if ((1 << i & this.answer) != 0) {
          this.form.choiceButtons[i].setBackgroundResId(R.drawable.button_orange_normal);
          this.form.choiceButtons[i].setPressedResId(R.drawable.button_orange_pressed);
          this.form.choiceButtons[i].setNormalTextColor(-1);
          this.form.choiceButtons[i].setPressedTextColor(-7829368);
          this.form.choiceButtons[i].refreshImages();
          this.form.choiceSelected[i] = true;
          this.form.selectedButton = this.form.choiceButtons[i];
        }
      }
    }

  }
}
