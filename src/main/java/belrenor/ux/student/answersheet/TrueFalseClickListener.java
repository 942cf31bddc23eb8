/*
 * Handles taps on the dialog's student buttons. A tag of 0 or 1 is written into the question's own
 * true/false answer, and only the matching button is left checked; any other tag changes neither.
 * Either way the dialog is marked changed and its listener receives the question number.
 */
package belrenor.ux.student.answersheet;

import android.view.View;

import belrenor.util.NoTextImageBtn;

final class TrueFalseClickListener
  implements View.OnClickListener
{
  private TrueFalseAnswerView dialog;

  TrueFalseClickListener(TrueFalseAnswerView dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    int choice = ((Integer)view.getTag()).intValue();
    TrueFalseAnswer trueFalseAnswer = this.dialog.answer.getAnswer().asTrueFalse();
    if (choice == 0)
    {
      trueFalseAnswer.setAnswer(0);
      this.dialog.studentButtons.get(0).setChecked(true);
      this.dialog.studentButtons.get(1).setChecked(false);
    }
    else if (1 == choice)
    {
      trueFalseAnswer.setAnswer(1);
      this.dialog.studentButtons.get(0).setChecked(false);
      this.dialog.studentButtons.get(1).setChecked(true);
    }
    this.dialog.answerChanged = true;
    this.dialog.listener.onAnswerChanged(this.dialog.answer.getNumber());
  }
}
