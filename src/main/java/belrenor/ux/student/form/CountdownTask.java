/*
 * Counts down the current question's time once per Timer tick. Each run formats the remaining
 * seconds with SurveyForm.formatTime, posts the text to the UI thread and then advances the form's
 * shared elapsedSeconds counter.
 */
package belrenor.ux.student.form;

import java.util.TimerTask;

final class CountdownTask
  extends TimerTask
{
  /**
   * Package-visible so that SetTimeTextRunnable can reach the form through this task.
   */
  final SurveyForm form;

  private CountdownTask(SurveyForm surveyForm)
  {
    this.form = surveyForm;
  }

  /**
   * The byte argument is ignored; this constructor only exposes the private one inside the
   * package.
   */
  CountdownTask(SurveyForm surveyForm, byte b)
  {
    this(surveyForm);
  }

  @Override
  public final void run()
  {
    // With totalSeconds 60, the runs show 01:00 down to 00:01. After that, elapsedSeconds equals
    // totalSeconds and later ticks change nothing until the timer is cancelled.
    if (this.form.totalSeconds > 0 && this.form.totalSeconds > this.form.elapsedSeconds) {
      String timeText = SurveyForm.formatTime((long)(this.form.totalSeconds - this.form.elapsedSeconds));
      this.form.activity.runOnUiThread(new SetTimeTextRunnable(this, timeText));
      ++this.form.elapsedSeconds;
    }

  }
}
