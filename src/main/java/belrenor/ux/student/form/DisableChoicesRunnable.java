/*
 * Freezes the answer area on the UI thread after a submit: it hides the submit button and disables
 * every choice button, leaving selections and styling as they are.
 */
package belrenor.ux.student.form;

import android.view.View;

import belrenor.util.ImageTextButton;

final class DisableChoicesRunnable
  implements Runnable
{
  private SurveyForm form;

  DisableChoicesRunnable(SurveyForm surveyForm)
  {
    this.form = surveyForm;
  }

  @Override
  public final void run()
  {
    this.form.submitButton.setVisibility(View.INVISIBLE);
    // choiceButtons stays null until buildChoices first runs, so the loop is skipped in that case.
    if (this.form.choiceButtons != null) {
      ImageTextButton[] buttons = this.form.choiceButtons;
      int count = buttons.length;

      for(int i = 0; i < count; ++i) {
        ImageTextButton button = buttons[i];
        button.setEnabled(false);
      }
    }

  }
}
