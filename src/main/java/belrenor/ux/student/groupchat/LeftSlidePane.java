/*
 * A pane that slides in from the left inside a horizontal LinearLayout by changing its negative
 * left margin. It starts hidden one full width off-screen, and doSlide moves it by a signed step,
 * marking it opened or closed and calling imageUtil.close when it reaches either end.
 */
package belrenor.ux.student.groupchat;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public final class LeftSlidePane
  extends SlidePane {
    private Context context;

    private LeftSlidePane(Context context, View content, int dialogWidth, int dialogHeight) {
        super(context);
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) content.getLayoutParams();
        // Weight 1 makes the content fill whatever width the pane does not occupy.
        params1.weight = 1;
        content.setLayoutParams(params1);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(dialogWidth, dialogHeight);
        params2.leftMargin = (-params2.width);
        // The hidden distance equals the pane width and is the limit doSlide clamps to.
        setOffset(Math.abs(params2.leftMargin));
        setLayoutParams(params2);
    }

    // Shifts the pane by offset[0], clamped between fully closed and fully open
    @Override
    protected final void doSlide(Integer... offset) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        // With width 300 at margin -300, a step of +100 gives -200; a step of +250 from -100 is
        // clamped to 0 and opens the pane. Between the two ends state is left unchanged.
        if (offset[0].intValue() < 0) {
            params.leftMargin = Math.max(params.leftMargin + offset[0].intValue(), -getCurrentOffset());
        } else {
            params.leftMargin = Math.min(params.leftMargin + offset[0].intValue(), 0);
        }
        if (params.leftMargin == 0) {
            state = PaneState.PANE_OPENED;
            if (imageUtil != null) {
                imageUtil.close();
            }
        } else if (params.leftMargin == -getCurrentOffset()) {
            state = PaneState.PANE_CLOSEED;
            if (imageUtil != null) {
                imageUtil.close();
            }
        }
        setLayoutParams(params);
    }
}
