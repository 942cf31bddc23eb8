/*
 * Pen-stroke subclass with an empty draw, so it keeps inherited behaviour but paints nothing.
 */
package belrenor.ux.student.whiteboard.graphlib;

import android.content.Context;
import android.graphics.Canvas;

public final class EmptyShape extends PenStroke {

	public EmptyShape(Context con, int viewWidth, int viewHeight) {
		super(con, viewWidth, viewHeight);
	}
	
	@Override
	public final void draw(Canvas canvas) {
		
	}
}
