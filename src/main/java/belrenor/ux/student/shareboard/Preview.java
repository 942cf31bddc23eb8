/*
 * Draws a magnifier with a rounded orange border. It scales a 40x40 region of a bitmap, centred on
 * a focus point, to fill the inner area and marks the focus pixel with a small square in its
 * inverse colour. Near the bitmap's edges the region is shifted back inside, and the marker moves
 * by the same scaled amount so it stays over the focus pixel. setImage supplies the bitmap, the
 * focus point and an icon drawn semi-transparent in the top-right corner.
 */
package belrenor.ux.student.shareboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class Preview extends View {
	private Bitmap sourceBitmap = null;
	private Bitmap iconBitmap = null;
	/**
	 * Coordinate in bitmap space. setImage copies it field by field, so the caller's Point is not
	 * kept.
	 */
	private Point focusPoint;

	private Paint bitmapPaint;
	private Paint borderPaint;
	private Paint markerPaint;
	private Paint iconPaint;
	private int bitmapWidth;
	private int bitmapHeight;
	private int reserved;

	public Preview(Context context) {
		super(context);

		focusPoint = new Point(0, 0);
		bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		borderPaint = null;
		markerPaint = null;
		iconPaint = null;
		bitmapWidth = 0;
		bitmapHeight = 0;

		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(6);
		borderPaint.setAntiAlias(true);
		int color = Color.argb(0xff, 0xff, 0xa5, 0x00);
		borderPaint.setColor(color);

		markerPaint = new Paint();
		markerPaint.setStyle(Paint.Style.STROKE);
		markerPaint.setStrokeWidth(1);
		markerPaint.setColor(color);
		markerPaint.setAntiAlias(true);

		iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Alpha 200 out of 255 lets the magnified image show through the icon.
		iconPaint.setAlpha(200);
	}

	public Preview(Context context, AttributeSet attrs) {
		super(context, attrs);

		focusPoint = new Point(0, 0);
		bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		borderPaint = null;
		markerPaint = null;
		iconPaint = null;
		bitmapWidth = 0;
		bitmapHeight = 0;

		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(6);
		borderPaint.setAntiAlias(true);
		int color = Color.argb(0xff, 0xff, 0xa5, 0x00);
		borderPaint.setColor(color);

		markerPaint = new Paint();
		markerPaint.setStyle(Paint.Style.STROKE);
		markerPaint.setStrokeWidth(1);
		markerPaint.setColor(color);
		markerPaint.setAntiAlias(true);

		iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		iconPaint.setAlpha(200);
	}

	public Preview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		focusPoint = new Point(0, 0);
		bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		borderPaint = null;
		markerPaint = null;
		iconPaint = null;
		bitmapWidth = 0;
		bitmapHeight = 0;

		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(6);
		borderPaint.setAntiAlias(true);
		int color = Color.argb(0xff, 0xff, 0xa5, 0x00);
		borderPaint.setColor(color);

		markerPaint = new Paint();
		markerPaint.setStyle(Paint.Style.STROKE);
		markerPaint.setStrokeWidth(1);
		markerPaint.setColor(color);
		markerPaint.setAntiAlias(true);

		iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		iconPaint.setAlpha(200);
	}

	/**
	 * A null image or position keeps the previous bitmap and focus, but the icon is still
	 * replaced. The old icon is recycled before the new one is decoded. invalidate runs only when
	 * the image changes, so a new icon alone shows on the next redraw.
	 */
	public final void setImage(Bitmap image, Point position, int iconId) {
		if (image != null && position != null) {
			sourceBitmap = image;
			bitmapWidth = sourceBitmap.getWidth();
			bitmapHeight = sourceBitmap.getHeight();

			focusPoint.x = position.x;
			focusPoint.y = position.y;
			invalidate();
		}

		if (iconBitmap != null) {
			iconBitmap.recycle();
		}
		iconBitmap = BitmapFactory.decodeResource(getResources(), iconId);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 计算边框的边界rect
		RectF rect = new RectF(0, 0, getWidth(), getHeight());
		// The inset equals the 6px stroke width. Because the stroke is centred on the rect, it
		// spans 3 to 9px from each edge and stays inside the view.
		rect.left += 6;
		rect.top += 6;
		rect.right -= 6;
		rect.bottom -= 6;
		canvas.drawRoundRect(rect, 3, 3, borderPaint);

		if (sourceBitmap != null) {

			Rect src = null;
			Rect dest = null;
			Point focus = null;

			// Uses the same inset on all sides: right = width-6 and bottom = height-6, the
			// rectangle the border encloses.
			dest = new Rect((int) rect.left, (int) rect.top, getWidth()
					- (int) rect.left, getHeight() - (int) rect.top);
			// Example: focus (100,50) gives src (80,30)-(120,70).
			src = new Rect(focusPoint.x - 20, focusPoint.y - 20,
					focusPoint.x + 20, focusPoint.y + 20);
			src.sort();

			focus = new Point(dest.centerX(), dest.centerY());

			// Example: focus x=5 gives src.left=-15. With a 200px-wide dest, the marker moves
			// -15*200/40 = -75px from the centre, and src slides to 0..40. The focus pixel maps to
			// dest.left+5*200/40, which is the same point.
			if (src.left < 0) {
				focus.offset(src.left * dest.width() / src.width(), 0);
				src.offset(-src.left, 0);
			} else if (src.right > bitmapWidth) {
				focus.offset((src.right - bitmapWidth) * dest.width() / src.width(), 0);
				src.offset(bitmapWidth - src.right, 0);
			}

			if (src.top < 0) {
				focus.offset(0, src.top * dest.height() / src.height());
				src.offset(0, -src.top);
			} else if (src.bottom > bitmapHeight) {
				focus.offset(0, (src.bottom - bitmapHeight) * dest.height() / src.height());
				src.offset(0, bitmapHeight - src.bottom);
			}

			canvas.drawBitmap(sourceBitmap, src, dest, bitmapPaint);

			Rect marker = new Rect(focus.x - 2, focus.y - 2, focus.x + 2,
					focus.y + 2);

			// Reads the unshifted focusPoint, so it must lie inside the bitmap. The marker takes
			// the RGB inverse of that pixel; for example, red (255,0,0) gives cyan (0,255,255).
			int pixelColor = sourceBitmap.getPixel(focusPoint.x, focusPoint.y);
			int lineColor = Color.argb(0xff, 255 - Color.red(pixelColor),
					255 - Color.green(pixelColor), 255 - Color.blue(pixelColor));
			markerPaint.setColor(lineColor);

			canvas.drawRect(marker, markerPaint);

			// The icon sits at dest's top-right corner and is drawn only while a source image is
			// set.
			if (iconBitmap != null) {
				int y = dest.top;
				int x = dest.right - iconBitmap.getWidth();
				canvas.drawBitmap(iconBitmap, x, y, iconPaint);
			}
		}
	}

	@Override
	protected void onSizeChanged(int width, int height, int prevWidth,
			int prevHeight) {
		super.onSizeChanged(width, height, prevWidth, prevHeight);
	}
}
