/*
 * Records every touch point of one stroke and paints each as a single pixel of the current color
 * onto an offscreen bitmap the size of the canvas, which draw then copies to the screen.
 * onMouseEvent feeds points to addPoint until a release ends and commits the stroke, and later
 * events are ignored. While the stroke is live, getDirtyRect covers the area around the two newest
 * points; after it ends, it returns the inherited bounds.
 */
package belrenor.ux.student.shareboard.graphlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import belrenor.classroom.client.R;
import belrenor.ux.student.shareboard.MouseState;

public final class SprayShape extends BaseShape {
	/**
	 * Created on the first draw and kept afterwards, so pixels plotted by earlier draws persist.
	 */
	private Bitmap bitmap = null;
	/**
	 * Index from which the next draw starts plotting.
	 */
	private int drawnCount = 0;
	private int canvasWidth = 0;
	private int canvasHeight = 0;

	public SprayShape(Context context, int width, int height) {
		super(context, width, height);
		// Saved so the bitmap can match the size given at construction.
		this.canvasWidth = width;
		this.canvasHeight = height;
		this.shapeBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ispray);
	}

	private void addPoint(MouseState mouseState, PointF point,
			Rect rect) {
		// The rect gets the area before the point is added and is unioned with the area after it,
		// so the caller repaints both.
		rect.set(getDirtyRect());
		switch (mouseState) {
		default:
			break;
		case MS_LBTNDOWN:
			this.points.add(point);
			break;
		case MS_LBTNMOUSE:
			this.points.add(point);
			break;
		case MS_LBTNUP:
			// Release also records its point, then sets bounds with zero padding.
			this.points.add(point);
			this.ended = true;
			this.committed = true;
			updateBounds(0, 0);
		}
		rect.union(getDirtyRect());
	}

	@Override
	public final void draw(Canvas canvas) {
		if (this.bitmap == null) {
			this.bitmap = Bitmap.createBitmap(this.canvasWidth,
					this.canvasHeight, Bitmap.Config.ARGB_8888);
		}
		int size = this.points.size();
		// only points added since the last draw are plotted
		for (int index = this.drawnCount; index < size; index++) {
			int x = (int) this.points.get(index).x;
			int y = (int) this.points.get(index).y;
			// Bitmap.setPixel throws for coordinates outside the bitmap, so points must lie within
			// the width and height given at construction.
			this.bitmap.setPixel(x, y, this.color);
		}
		if (size > 0) {
			// drawnCount stops one short of size, so the newest point is plotted again on the next
			// draw; setting the same pixel again leaves it unchanged.
			this.drawnCount = (size - 1);
		}
		canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, this.bitmapPaint);
	}

	@Override
	public final void onMouseEvent(MouseState mouseState,
			Point point, Rect rect, boolean flag) {
		// Once the stroke has ended, every event is ignored.
		if (!this.ended) {
			PointF sprayPoint = new PointF(point.x, point.y);
			addPoint(mouseState, sprayPoint, rect);
		}
	}

	@Override
	public final boolean commit() {
		boolean result = true;
		// Commit fails while the inherited state is 0 or below.
		if (getState() <= 0) {
			result = false;
		} else {
			this.ended = true;
			this.committed = true;
		}
		return result;
	}

	@Override
	public final Rect getDirtyRect() {
		Rect rect = new Rect(0, 0, 0, 0);
		int size = this.points.size();
		// Once the stroke has ended, or before any point exists, this returns the bounds object
		// itself, not a copy.
		if ((this.ended) || (size <= 0))
			rect = this.bounds;
		else {
			// With two or more points, the rect spans the two newest and is widened by
			// strokeMargin on any side narrower than it; points 4 apart with a strokeMargin of 10
			// give a width of 14.
			if (size >= 2) {
				rect.set((int) this.points.get(size - 1).x,
						(int) this.points.get(size - 1).y, (int) this.points
								.get(size - 2).x,
								(int) this.points.get(size - 2).y);
				rect.sort();
				if (rect.width() < this.strokeMargin) {
					rect.right += this.strokeMargin;
				}
				if (rect.height() < this.strokeMargin) {
					rect.bottom += this.strokeMargin;
				}
			}
			// Padding is max(30, strokeMargin * 2); with one point, the rect 0,0,0,0 becomes
			// -30,-30,30,30 for a strokeMargin of 15 or less.
			int margin = Math.max(30, this.strokeMargin << 1);
			rect.left -= margin;
			rect.right += margin;
			rect.top -= margin;
			rect.bottom += margin;
			Rect target;
			int x;
			int top;
			if (this.showHandle) {
				target = this.handleRect;
				// The handle box has handleSize, with its top-left corner at the newest point.
				int left = (int) this.points.get(size - 1).x;
				top = (int) this.points.get(size - 1).y;
				x = (int) this.points.get(size - 1).x;
				int right = this.handleSize.width + x;
				int bottom = (int) this.points.get(size - 1).y
						+ this.handleSize.height;
				target.set(left, top, right, bottom);
			} else {
				this.handleRect.setEmpty();
			}
			if (this.showRotateHandle) {
				target = this.rotateRect;
				int left = (int) this.points.get(size - 1).x;
				// The rotate box is 30 by 30, above and to the right of the newest point.
				top = (int) this.points.get(size - 1).y - 30;
				x = (int) this.points.get(size - 1).x + 30;
				target.set(left, top, x, (int) this.points.get(size - 1).y);
			} else {
				this.rotateRect.setEmpty();
			}
			// Rect.union ignores empty rectangles, so hidden handles leave the area unchanged.
			rect.union(this.handleRect);
			rect.union(this.rotateRect);
		}
		return rect;
	}
}
