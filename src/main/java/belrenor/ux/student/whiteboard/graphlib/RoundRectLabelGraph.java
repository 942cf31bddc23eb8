// Port of shareboard/graphlib/PolygonShape for the whiteboard board (same shape, this board's base names).
package belrenor.ux.student.whiteboard.graphlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

public final class RoundRectLabelGraph extends CurveShape {
	/**
	 * Points 0 to 4 hold a 168 by 168 template outline. Points 5 and 6 are the drag start and end
	 * slots that handleTouch fills.
	 */
	public RoundRectLabelGraph(Context context, int width, int height) {
		super(context, width, height);
		this.pointCount = 5;
		this.points.add(new PointF(0.0F, 0.0F));
		this.points.add(new PointF(26.0F, 148.0F));
		this.points.add(new PointF(46.0F, 168.0F));
		this.points.add(new PointF(68.0F, 148.0F));
		this.points.add(new PointF(168.0F, 148.0F));
		this.points.add(new PointF(0.0F, 0.0F));
		this.points.add(new PointF(0.0F, 0.0F));
	}

	@Override
	public final void draw(Canvas canvas) {

		if (this.state > 1) {
			int left;
			int top;
			int right;
			int bottom;
			if (this.isSelected) {
				// Point 0 is the top left corner and point 4 the bottom right corner of the box.
				// Points 1 to 3 lie on or below its bottom edge.
				left = (int) this.points.get(0).x;
				top = (int) this.points.get(0).y;
				right = (int) this.points.get(4).x;
				bottom = (int) this.points.get(4).y;
			} else {
				// While dragging, the live preview is read from sharedPoints, because points
				// still holds the unscaled template.
				left = (int) this.sharedPoints.get(0).x;
				top = (int) this.sharedPoints.get(0).y;
				right = (int) this.sharedPoints.get(4).x;
				bottom = (int) this.sharedPoints.get(4).y;
			}
			// Integer truncation: a 168 wide box gives arcWidth 33 and a half arc of 16.
			int arcWidth = (int) ((right - left) / 5.0F);
			int arcHeight = (int) ((bottom - top) / 5.0F);
			RectF rect = new RectF(left, top, left + arcWidth, top + arcHeight);
			this.path.addArc(rect, 180.0F, 90.0F);
			this.path.moveTo(left + arcWidth / 2, top);
			this.path.lineTo(right - arcWidth / 2, top);
			rect.set(right - arcWidth, top, right, top + arcHeight);
			this.path.addArc(rect, 270.0F, 90.0F);
			this.path.moveTo(right, top + arcHeight / 2);
			this.path.lineTo(right, bottom - arcHeight / 2);
			rect.set(right - arcWidth, bottom - arcHeight, right, bottom);
			this.path.addArc(rect, 0.0F, 90.0F);
			// bottom edge runs through the tail points 3, 2 and 1
			if (this.isSelected) {
				this.path.moveTo(right - arcWidth / 2, bottom);
				this.path.lineTo(this.points.get(3).x,
						this.points.get(3).y);
				this.path.moveTo(this.points.get(3).x,
						this.points.get(3).y);
				this.path.lineTo(this.points.get(2).x,
						this.points.get(2).y);
				this.path.moveTo(this.points.get(2).x,
						this.points.get(2).y);
				this.path.lineTo(this.points.get(1).x,
						this.points.get(1).y);
				this.path.moveTo(this.points.get(1).x,
						this.points.get(1).y);
				this.path.lineTo(left + arcWidth / 2, bottom);
			} else {
				// This branch draws the same tail as the isSelected branch, but from the preview copy.
				this.path.moveTo(right - arcWidth / 2, bottom);
				this.path.lineTo(this.sharedPoints.get(3).x,
						this.sharedPoints.get(3).y);
				this.path.moveTo(this.sharedPoints.get(3).x,
						this.sharedPoints.get(3).y);
				this.path.lineTo(this.sharedPoints.get(2).x,
						this.sharedPoints.get(2).y);
				this.path.moveTo(this.sharedPoints.get(2).x,
						this.sharedPoints.get(2).y);
				this.path.lineTo(this.sharedPoints.get(1).x,
						this.sharedPoints.get(1).y);
				this.path.moveTo(this.sharedPoints.get(1).x,
						this.sharedPoints.get(1).y);
				this.path.lineTo(left + arcWidth / 2, bottom);
			}
			rect.set(left, bottom - arcHeight, left + arcWidth, bottom);
			this.path.addArc(rect, 90.0F, 90.0F);
			this.path.moveTo(left, bottom - arcHeight / 2);
			this.path.lineTo(left, top + arcHeight / 2);
			if (this.isSelected) {
				Matrix matrix = new Matrix();
				matrix.setRotate(this.rotateAngle, this.rotateCenter.x, this.rotateCenter.y);
				canvas.setMatrix(matrix);
			}
			if (this.finished) {
				if (this.isSelected) {
					canvas.drawPath(this.path, this.paint);
				}
			} else {
				canvas.drawPath(this.path, this.paint);
				if ((this.isSelected) && (!this.isFinish)) {
					drawSelection(canvas);
				}
			}
			this.path.reset();
			canvas.setMatrix(null);
		}
	}

	// Scales the template outline into the rectangle spanned by the drag points 5 and 6.
	@Override
	protected final void buildCurve(ArrayList<PointF> list) {

		// Only indices below pointCount are rewritten, so the two drag slots keep their screen
		// positions.
		float minX = Math.min(list.get(5).x, list.get(6).x);
		float minY = Math.min(list.get(5).y, list.get(6).y);
		// The template spans 168 - 0 on each axis, so neither divisor is zero.
		float templateWidth = list.get(4).x - list.get(0).x;
		float templateHeight = list.get(2).y - list.get(0).y;
		float targetWidth = Math.abs(list.get(5).x - list.get(6).x);
		float targetHeight = Math.abs(list.get(5).y - list.get(6).y);
		// Example: a drag from (100, 100) to (268, 184) gives scaleX 1.0 and scaleY 0.5, and
		// template point 2 (46, 168) maps to (146, 184). A zero-length drag axis gives a scale of
		// 0, which collapses that axis onto the min corner.
		float scaleX = targetWidth / templateWidth;
		float scaleY = targetHeight / templateHeight;
		for (int i = 0; i < this.pointCount; i++) {
			float x = list.get(i).x * scaleX + minX;
			float y = list.get(i).y * scaleY + minY;
			list.set(i, new PointF(x, y));
		}
	}
}
