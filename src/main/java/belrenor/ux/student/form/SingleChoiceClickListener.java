/*
 * Keeps at most one choice selected for single-choice and true/false questions. Each click first
 * returns the previously selected button to the gray style and clears its flag. Clicking that same
 * button again leaves nothing selected, while clicking a different one selects it in orange.
 * Either way, the binder receives the recomputed answer.
 */
package belrenor.ux.student.form;

import android.view.View;

import belrenor.classroom.client.R;
import belrenor.util.FileItem;
import belrenor.util.ImageTextButton;

final class SingleChoiceClickListener
  implements View.OnClickListener
{
  private SurveyForm form;

  private SingleChoiceClickListener(SurveyForm surveyForm)
  {
    this.form = surveyForm;
  }

  /**
   * The byte argument is ignored; this constructor only exposes the private one inside the
   * package.
   */
  SingleChoiceClickListener(SurveyForm surveyForm, byte b)
  {
    this(surveyForm);
  }

  @Override
  public final void onClick(View view)
  {
    if (this.form.selectedButton != null) {
      this.form.selectedButton.setBackgroundResId(R.drawable.button_gray_normal);
      this.form.selectedButton.setPressedResId(R.drawable.button_gray_pressed);
      this.form.selectedButton.setNormalTextColor(-16777216);
      this.form.selectedButton.setPressedTextColor(-7829368);
      this.form.selectedButton.refreshImages();
      int previousIndex = FileItem.indexOf(this.form.choiceButtons, this.form.selectedButton);
      this.form.choiceSelected[previousIndex] = false;
    }

    // selectedButton still refers to the old selection at this point, so this test detects a
    // second click on the same button. On a true/false question, the first click on true reports 0
    // and a second click on it reports 2.
    if (view.equals(this.form.selectedButton)) {
      int answer = this.form.getAnswerBits();
      this.form.networkService.getSurveyBinder().setAnswer(answer);
      this.form.selectedButton = null;
    } else {
      this.form.selectedButton = (ImageTextButton)view;
      this.form.selectedButton.setBackgroundResId(R.drawable.button_orange_normal);
      this.form.selectedButton.setPressedResId(R.drawable.button_orange_pressed);
      this.form.selectedButton.setNormalTextColor(-1);
      this.form.selectedButton.setPressedTextColor(-7829368);
      this.form.selectedButton.refreshImages();
      int index = FileItem.indexOf(this.form.choiceButtons, this.form.selectedButton);
      this.form.choiceSelected[index] = true;
      int answer = this.form.getAnswerBits();
      this.form.networkService.getSurveyBinder().setAnswer(answer);
    }

  }
}
