/*
 * Spray stroke that records every touch point and paints each one as a single pixel in an
 * offscreen bitmap the size of the canvas. onTouch forwards events until the stroke is finished.
 * Each event appends its point, and release also finishes the stroke and computes its bounds. draw
 * renders only the points added since its previous call, tracked by renderedIndex, then draws the
 * whole bitmap. getDirtyRect gives the area around the newest segment while drawing and the bounds
 * afterwards.
 */
package belrenor.ux.student.whiteboard.graphlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import belrenor.classroom.client.R;
import belrenor.ux.student.whiteboard.MouseEventType;

/** 
 * 喷枪类方法重载
 */
public final class SprayStroke extends GraphItem {
	/**喷枪形成的可渲染图*/
	private Bitmap bitmap = null;
	/**已渲染到图片的点集个数*/
	private int renderedIndex = 0;

	public SprayStroke(Context context, int width, int height) {
		super(context, width, height);

		// These size the bitmap created on the first draw.
		canvasWidth = width;
		canvasHeight = height;
		iconBitmap = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.ispray);
	}

	private void handlePointEvent(MouseEventType op, PointF pointF,
			Rect updatedRect) {
		updatedRect.set(getDirtyRect());

		switch (op) {
		case MS_LBTNDOWN:
			points.add(pointF);
			break;
		case MS_LBTNUP:
			points.add(pointF);
			// Release appends its point as well, then fixes bounds with no margin.
			finished = true;
			handlesHidden = true;
			updateBounds(0, 0);
			break;
		case MS_LBTNMOUSE:
			points.add(pointF);
			break;
		default:
			break;
		}
		updatedRect.union(getDirtyRect());
	}

	@Override
	public final void onTouch(MouseEventType op, Point point,
			Rect updatedRect, boolean isShiftDown) {
		// Events after finishing are ignored, so the point list stops growing.
		if (!finished) {
			PointF pointF = new PointF(point.x, point.y);
			handlePointEvent(op, pointF, updatedRect);
		}
	}

	@Override
	public final boolean commit() {
		if (getStage() <= 0) {
			return false;
		} else {
			finished = true;
			handlesHidden = true;
			return true;
		}

	}

	@Override
	public final Rect getDirtyRect() {
		Rect rect = new Rect(0, 0, 0, 0);
		int pointsCount = points.size();
		// A finished or empty stroke returns the bounds object itself, not a copy.
		if (finished || pointsCount <= 0) {
			rect = bounds;
		} else {
			// Spans the last two points, at least lineWidth wide and high, then padded by the
			// larger of 30 and twice lineWidth; with lineWidth 20 the padding is 40.
			if (pointsCount >= 2) {
				rect.set((int) points.get(pointsCount - 1).x,
						(int) points.get(pointsCount - 1).y,
						(int) points.get(pointsCount - 2).x,
						(int) points.get(pointsCount - 2).y);
				rect.sort();
				if (rect.width() < lineWidth) {
					rect.right += lineWidth;
				}
				if (rect.height() < lineWidth) {
					rect.bottom += lineWidth;
				}
			}
			int canvasRange = Math.max(30, lineWidth << 1);
			rect.left -= canvasRange;
			rect.right += canvasRange;
			rect.top -= canvasRange;
			rect.bottom += canvasRange;

			if (showIcon) {
				iconRect.set((int) points.get(pointsCount - 1).x,
						(int) points.get(pointsCount - 1).y,
						(int) points.get(pointsCount - 1).x + iconSize.width,
						(int) points.get(pointsCount - 1).y + iconSize.height);
			} else {
				iconRect.setEmpty();
			}
			if (showMarker) {
				// The marker is a 30-pixel square above and to the right of the newest point.
				markerRect.set((int) points.get(pointsCount - 1).x,
						(int) points.get(pointsCount - 1).y
								- 30,
						(int) points.get(pointsCount - 1).x + 30,
						(int) points.get(pointsCount - 1).y);
			} else {
				markerRect.setEmpty();
			}
			rect.union(iconRect);
			rect.union(markerRect);
		}

		return rect;
	}

	@Override
	public final void draw(Canvas canvas) {

		if (null == bitmap) {
			bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight,
					Bitmap.Config.ARGB_8888);
		}
		int pointsCount = points.size();
		// setPixel throws for coordinates outside the bitmap; such a point is replaced by the
		// previous one, and an out-of-range first point ends the pass.
		for (int i = renderedIndex; i < pointsCount; i++) {
			try {
				bitmap.setPixel((int) points.get(i).x, (int) points.get(i).y,
						color);
			} catch (IllegalArgumentException e) {
				if (0 == i) {
					break;
				}
				points.set(i, points.get(i - 1));
			}
		}
		if (pointsCount > 0) {
			// The last point is painted again on the next call, which changes nothing, since it
			// gets the same colour.
			renderedIndex = pointsCount - 1;
		}
		canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
	}
}
