/*
 * A pane that slides in from the right inside a horizontal LinearLayout by changing its negative
 * right margin. It starts hidden one full width off-screen, and doSlide moves it by a signed step,
 * marking it opened or closed and calling imageUtil.close when it reaches either end.
 */
package belrenor.ux.student.groupchat;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public final class RightSlidePane
  extends SlidePane
{
  private Context context;
  
  public RightSlidePane(final Context context, final View view, final int width, final int height)
  {
    super(context);
    final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
    // Weight 1 makes the content fill whatever width the pane does not occupy.
    layoutParams.weight = 1.0f;
    view.setLayoutParams(layoutParams);
    // Height -1 is MATCH_PARENT, so the pane takes the parent's full height; a right margin of
    // minus its width hides it past the right edge.
    final LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(width, -1);
    layoutParams2.rightMargin = -layoutParams2.width;
    // The hidden distance equals the pane width and is the limit doSlide clamps to.
    this.setOffset(Math.abs(layoutParams2.rightMargin));
    this.setLayoutParams(layoutParams2);
  }
  
  // Shifts the pane by array[0], clamped between fully closed and fully open
  @Override
  protected final void doSlide(final Integer... array) {
    final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.getLayoutParams();
    // With width 200 at margin -200, a step of +50 gives -150; a step of -300 from -150 is clamped
    // to -200 and closes the pane. Between the two ends state is left unchanged.
    if (array[0] < 0) {
      layoutParams.rightMargin = Math.max(layoutParams.rightMargin + array[0], -this.getCurrentOffset());
    }
    else {
      layoutParams.rightMargin = Math.min(layoutParams.rightMargin + array[0], 0);
    }
    if (layoutParams.rightMargin == 0) {
      this.state = PaneState.PANE_OPENED;
      if (this.imageUtil != null) {
        this.imageUtil.close();
      }
    }
    else if (layoutParams.rightMargin == -this.getCurrentOffset()) {
      this.state = PaneState.PANE_CLOSEED;
      if (this.imageUtil != null) {
        this.imageUtil.close();
      }
    }
    this.setLayoutParams(layoutParams);
  }
}
