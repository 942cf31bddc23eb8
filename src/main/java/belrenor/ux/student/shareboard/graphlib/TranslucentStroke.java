/*
 * A freehand stroke whose paint keeps the chosen RGB but always uses alpha 100 out of 255, drawn
 * with a brush image from a drawable.
 */
package belrenor.ux.student.shareboard.graphlib;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import belrenor.classroom.client.R;

public final class TranslucentStroke extends FreehandShape {
	
	public TranslucentStroke(Context context, int width, int height) {
		
		super(context, width, height);
		
		// Applies the fixed alpha to the inherited color value.
		paint.setColor(Color.argb(100, Color.red(color), Color.green(color), Color.blue(color)));
		
		Resources resources = this.context.getResources();
		brushImage = BitmapFactory.decodeResource(resources, R.drawable.ibrush);
	}
	
	@Override
	public final void drawOverlay(Canvas canvas) {
		
		canvas.drawPath(path, paint);
	}
	
	@Override
	public final void setColor(int newColor) {
		
		super.setColor(newColor);
		// This is set after super.setColor, so the fixed alpha replaces any paint color the base
		// call may set; for example, opaque blue 0xFF0000FF becomes 0x640000FF.
		paint.setColor(Color.argb(100, Color.red(newColor), Color.green(newColor), Color.blue(newColor)));
	}
}
