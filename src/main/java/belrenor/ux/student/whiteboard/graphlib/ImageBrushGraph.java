// Port of shareboard/graphlib/ImageBrush for the whiteboard board (same shape, this board's base names).
package belrenor.ux.student.whiteboard.graphlib;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import belrenor.classroom.client.R;

/**
 * 用图片绘制的笔刷
 *
 */
public final class ImageBrushGraph extends FreehandGraph {

	public ImageBrushGraph(Context context, int maxwidth, int maxheight) {
		super(context, maxwidth, maxheight);

        // The brush bitmap is decoded from the ibrush drawable once per instance.
        texture = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ibrush);
	}
	
	@Override
	public void draw(Canvas canvas) {
		canvas.drawPath(path, paint);
	}
}
