/*
 * Places a bitmap as a two-corner rectangle and draws it scaled into that rectangle under the
 * shape's rotation. setPosition puts the top-left corner at the given point, selects the item and
 * computes bounds. fitToView can later re-centre it in the view.
 */
package belrenor.ux.student.whiteboard.graphlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;

public final class ImageGraph extends RectBase {

	private Bitmap bitmap = null;
	private int bitmapWidth = 0;
	private int bitmapHeight = 0;
	
	public ImageGraph(Context con, Bitmap bitmap, PointF pos, int viewWidth, int viewHeight) {
		super(con, viewWidth, viewHeight);
		// With a null bitmap the size stays 0, so both corners coincide and nothing is painted.
		if (bitmap != null) 
		{
			this.bitmap = bitmap;
			bitmapWidth = this.bitmap.getWidth();
			bitmapHeight = this.bitmap.getHeight();
		}
		
		setPosition(pos);
	}
	
	private void setPosition(PointF pos) {
		// Relies on the base constructor having created at least two points.
		points.get(0).x = pos.x;
		points.get(0).y = pos.y;
		points.get(1).x = pos.x + (float)bitmapWidth;
		points.get(1).y = pos.y + (float)bitmapHeight;
		
		validPointCount = 2;
		isSelected = true;
		calcBounds(0, 0);
	}

	@Override
	public final void draw(Canvas canvas)
	{
		if (validPointCount < 2) {
			return;
		}
		
		// Rotation applies only while the image is selected, and the matrix is cleared at the end.
		if (isSelected) {
			Matrix ma = new Matrix();
			ma.setRotate(rotateAngle, rotateCenter.x, rotateCenter.y);
			canvas.setMatrix(ma);
		}
		
		Rect desRect = new Rect((int)points.get(0).x, (int)points.get(0).y, (int)points.get(1).x, (int)points.get(1).y);
		Rect bmpRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
		desRect.sort();
		bmpRect.sort();
		{
			// The selection handles are drawn only until the image is committed, and a finished
			// image is drawn only while selected.
			if (!isFinish) {
				if (bitmap != null) {
					canvas.drawBitmap(bitmap, bmpRect, desRect, bitmapPaint);
				}
				if (isSelected && !hasDrawnToBitmap) {
					drawSelection(canvas);
				}
			} else if(isSelected && bitmap != null){
				canvas.drawBitmap(bitmap, bmpRect, desRect, bitmapPaint);
			}
		}
		
		canvas.setMatrix(null);
	}

	public final void fitToView() {
		// An image that fits is centred at its natural size.
		if (bitmapWidth <= viewWidth && bitmapHeight <= viewHeight) {
			points.get(0).x = (viewWidth - bitmapWidth) / 2;
			points.get(0).y = (viewHeight - bitmapHeight) / 2;
			points.get(1).x = points.get(0).x + bitmapWidth;
			points.get(1).y = points.get(0).y + bitmapHeight;
		} else {
			// Example: a 1600x900 image in an 800x600 view gives rates 0.5 and about 0.67. The
			// smaller rate keeps the whole image visible, giving 800x450 at (0,75).
			float xRate = ((float)viewWidth) / ((float)bitmapWidth);
			float yRate = ((float)viewHeight) / ((float)bitmapHeight);
			float rate = (xRate <= yRate) ? xRate : yRate;
			int w = (int)((float)bitmapWidth * rate);
			int h = (int)((float)bitmapHeight * rate);
			points.get(0).x = (viewWidth - w) / 2;
			points.get(0).y = (viewHeight - h) / 2;
			points.get(1).x = points.get(0).x + w;
			points.get(1).y = points.get(0).y + h;
		}
		calcBounds(0, 0);
	}
}
