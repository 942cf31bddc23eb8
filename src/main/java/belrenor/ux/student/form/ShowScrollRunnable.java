/*
 * Restores the result image to full opacity (alpha 255) on the UI thread once the touch gesture
 * ends.
 */
package belrenor.ux.student.form;

final class ShowScrollRunnable
  implements Runnable
{
  private ScrollTouchListener owner;

  ShowScrollRunnable(ScrollTouchListener listener)
  {
    this.owner = listener;
  }

  @Override
  public final void run()
  {
    this.owner.form.resultImage.setAlpha(255);
  }
}
