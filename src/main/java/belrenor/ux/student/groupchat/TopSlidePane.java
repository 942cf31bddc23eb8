/*
 * A pane that slides down from the top inside a vertical LinearLayout by changing its negative top
 * margin. It starts hidden one full height above view, and doSlide moves it by a signed step,
 * marking it opened or closed and calling imageUtil.close when it reaches either end.
 */
package belrenor.ux.student.groupchat;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public final class TopSlidePane
  extends SlidePane
{
  private Context context;
  
  private TopSlidePane(Context context, View content, int dialogWidth, int dialogHeight)
  {
    super(context);
    LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams)content.getLayoutParams();
    // Weight 1 makes the content fill whatever height the pane does not occupy.
    params1.weight = 1;
    content.setLayoutParams(params1);
    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(dialogWidth, dialogHeight);
    params2.topMargin = (-params2.height);
    // The hidden distance equals the pane height and is the limit doSlide clamps to.
    setOffset(Math.abs(params2.topMargin));
    setLayoutParams(params2);
  }
  
  // Shifts the pane by offset[0], clamped between fully closed and fully open
  @Override
  protected final void doSlide(Integer... offset) {
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)getLayoutParams();
    // With height 400 at margin -400, a step of +150 gives -250; a step of +300 from -250 is
    // clamped to 0 and opens the pane.
    if (offset[0].intValue() < 0) {
      params.topMargin = Math.max(params.topMargin + offset[0].intValue(), -getCurrentOffset());
    } else {
      params.topMargin = Math.min(params.topMargin + offset[0].intValue(), 0);
    }
    if (params.topMargin == 0) {
        state = PaneState.PANE_OPENED;
      if (imageUtil != null) {
        imageUtil.close();
      }
    } else if (params.topMargin == -getCurrentOffset()) {
        state = PaneState.PANE_CLOSEED;
      if (imageUtil != null) {
        imageUtil.close();
      }
    }
    setLayoutParams(params);
  }
}
