/*
 * Makes the result image fully transparent (alpha 0) on the UI thread while the user presses the
 * scroll area.
 */
package belrenor.ux.student.form;

final class HideScrollRunnable
  implements Runnable
{
  private ScrollTouchListener owner;

  HideScrollRunnable(ScrollTouchListener listener)
  {
    this.owner = listener;
  }

  @Override
  public final void run()
  {
    this.owner.form.resultImage.setAlpha(0);
  }
}
