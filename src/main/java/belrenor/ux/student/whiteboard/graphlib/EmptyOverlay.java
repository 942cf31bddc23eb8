/*
 * Line-shape subclass whose draw is empty, so it keeps inherited behaviour while painting nothing.
 */
package belrenor.ux.student.whiteboard.graphlib;

import android.content.Context;
import android.graphics.Canvas;

public final class EmptyOverlay extends LineShape {

	public EmptyOverlay(Context con, int viewWidth, int viewHeight) {
		super(con, viewWidth, viewHeight);
	}
	
	@Override
	public final void draw(Canvas canvas) {
		
	}

}
