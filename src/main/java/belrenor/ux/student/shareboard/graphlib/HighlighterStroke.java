/*
 * A freehand stroke drawn at a fixed alpha of 100 out of 255, with its brush image loaded from a
 * drawable.
 */
package belrenor.ux.student.shareboard.graphlib;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import belrenor.classroom.client.R;

public final class HighlighterStroke extends FreehandShape {
    
	private int alpha = 100;
	
	private HighlighterStroke(Context context, int width, int height) {
		
		super(context, width, height);
		
		Resources resources = this.context.getResources();
		brushImage = BitmapFactory.decodeResource(resources, R.drawable.ibrush);
	}
	
	@Override
	public final void drawOverlay(Canvas canvas) {
		
		canvas.drawPath(path, paint);
	}
	
	@Override
	public final void setColor(int newColor) {
		
		// Only the RGB parts of newColor are kept; opaque red 0xFFFF0000 becomes 0x64FF0000, since
		// 100 is 0x64. The base setColor is not called, so color and paint are both set here.
		this.color = Color.argb(alpha, Color.red(newColor), Color.green(newColor), Color.blue(newColor));
		paint.setColor(this.color);
	}
}
