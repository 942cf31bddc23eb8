/*
 * Pane of fixed 300 px height, hidden by a negative bottom margin of the same size. doSlide moves
 * that margin by the given step, keeps it between fully hidden and fully shown, and records the
 * opened or closed state at either end.
 */
package belrenor.ux.student.groupchat;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Pane that slides up from the bottom.
 */
public final class SlideUpPane extends SlidePane {
	
	private Context context;
	
	public SlideUpPane(Context context, View parent, int animType, int animTime) {
		super(context);
		
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)parent.getLayoutParams();
		lp.weight = 1.0f;
		parent.setLayoutParams(lp);
		
		// Layout params
		LinearLayout.LayoutParams llP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		
		llP.height = 300;
		// Hide the pane
		llP.bottomMargin = -llP.height;
		
		// Set extension of pane
		setOffset(Math.abs(llP.bottomMargin));
		setLayoutParams(llP);
	}
	
	@Override
	protected final void doSlide(Integer... values) {
		// Slide the pane
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)getLayoutParams();
		// A negative step closes the pane, with a floor of -offset; a positive step opens it, with
		// a cap of 0. For example, from -300 a step of +120 gives -180, and then +200 gives 0, so
		// the pane is marked opened.
		if (values[0] < 0) {
			params.bottomMargin = Math.max(params.bottomMargin + values[0], -getCurrentOffset());
		} else {
			params.bottomMargin = Math.min(params.bottomMargin + values[0], 0);
		}

		// Set pane open
		if (params.bottomMargin == 0) {
			state = PaneState.PANE_OPENED;
			if (imageUtil != null) {
				imageUtil.close();
			}
		} else if (params.bottomMargin == -getCurrentOffset()) {
			state = PaneState.PANE_CLOSEED;
			if (imageUtil != null) {
				imageUtil.close();
			}
		}
		setLayoutParams(params);
	}
}
