/*
 * Carries one formatted remaining-time string from the Timer thread to the UI thread and writes it
 * into the form's time text.
 */
package belrenor.ux.student.form;

final class SetTimeTextRunnable
  implements Runnable
{
  private CountdownTask task;
  private String timeText;

  SetTimeTextRunnable(CountdownTask countdownTask, String text)
  {
    this.task = countdownTask;
    this.timeText = text;
  }

  @Override
  public final void run()
  {
    this.task.form.leftTimeText.setText(this.timeText);
  }
}
