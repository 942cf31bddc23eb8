/*
 * Toggles one choice of a multiple-choice question on each click. It flips the choice's flag in
 * choiceSelected, swaps the button between the orange (selected) and gray (unselected) drawables,
 * and pushes the recomputed answer mask to the survey binder so the binder matches the screen.
 */
package belrenor.ux.student.form;

import android.view.View;

import belrenor.classroom.client.R;
import belrenor.util.FileItem;
import belrenor.util.ImageTextButton;

final class MultiChoiceClickListener
  implements View.OnClickListener
{
  private SurveyForm form;

  private MultiChoiceClickListener(SurveyForm surveyForm)
  {
    this.form = surveyForm;
  }

  /**
   * The byte argument is ignored; this constructor only exposes the private one inside the
   * package.
   */
  MultiChoiceClickListener(SurveyForm surveyForm, byte b)
  {
    this(surveyForm);
  }

  @Override
  public final void onClick(View view)
  {
    ImageTextButton button = (ImageTextButton)view;
    // The button's position in choiceButtons is also its bit in the answer, so selecting choices 0
    // and 2 reports 1 | 4 = 5.
    int i = FileItem.indexOf(this.form.choiceButtons, button);
    this.form.choiceSelected[i] = !this.form.choiceSelected[i];
    if (this.form.choiceSelected[i]) {
      button.setBackgroundResId(R.drawable.button_orange_normal);
      button.setPressedResId(R.drawable.button_orange_pressed);
      button.setNormalTextColor(-1);
      button.setPressedTextColor(-7829368);
    } else {
      button.setBackgroundResId(R.drawable.button_gray_normal);
      button.setPressedResId(R.drawable.button_gray_pressed);
      button.setNormalTextColor(-16777216);
      button.setPressedTextColor(-7829368);
    }

    button.refreshImages();
    this.form.networkService.getSurveyBinder().setAnswer(this.form.getAnswerBits());
  }
}
