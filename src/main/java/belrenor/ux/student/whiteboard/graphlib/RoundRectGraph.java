// Port of shareboard/graphlib/RoundedRectShape for the whiteboard board (same shape, this board's base names).
package belrenor.ux.student.whiteboard.graphlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public final class RoundRectGraph extends RectBase {
	private Path path = null;

	public RoundRectGraph(Context context, int width, int height) {
		super(context, width, height);
		this.path = new Path();
	}

	/**
	 * Builds the rounded outline fresh on each call and resets it at the end, since addArc and
	 * lineTo append to the shared path.
	 */
	@Override
	public final void draw(Canvas canvas) {
		// At state 2 or above both corner points are present.
		if (this.state >= 2) {
			// An finished shape that was never isSelected gets no path and nothing is drawn.
			if ((!this.finished) || ((this.finished) &&
					(this.isSelected))) {
				RectF rect = new RectF(this.points.get(0).x,
						this.points.get(0).y, this.points.get(1).x,
						this.points.get(1).y);
				// Sorting lets the box be dragged in any direction while left stays at or below
				// right and top at or below bottom.
				rect.sort();
				int top = (int) rect.top;
				int bottom = (int) rect.bottom;
				int left = (int) rect.left;
				int right = (int) rect.right;
				// each corner arc spans a fifth of the side
				int arcWidth = (int) (rect.width() * 0.2F);
				int arcHeight = (int) (rect.height() * 0.2F);
				rect.set(left, top, left + arcWidth, top + arcHeight);
				Path cornerPath = this.path;
				cornerPath.addArc(rect, 180.0F, 90.0F);
				// An arc from 180 to 270 degrees ends at the top middle of its oval, so the edge
				// starts half an arc width in. For a 100 wide box, arcWidth is 20 and the top edge
				// runs from left + 10 to right - 10.
				this.path.moveTo(left + arcWidth / 2, top);
				this.path.lineTo(right - arcWidth / 2, top);
				rect.set(right - arcWidth, top, right, top + arcHeight);
				this.path.addArc(rect, 270.0F, 90.0F);
				this.path.moveTo(right, top + arcHeight / 2);
				this.path.lineTo(right, bottom - arcHeight / 2);
				rect.set(right - arcWidth, bottom - arcHeight, right, bottom);
				this.path.addArc(rect, 0.0F, 90.0F);
				this.path.moveTo(right - arcWidth / 2, bottom);
				this.path.lineTo(left + arcWidth / 2, bottom);
				rect.set(left, bottom - arcHeight, left + arcWidth, bottom);
				this.path.addArc(rect, 90.0F, 90.0F);
				this.path.moveTo(left, bottom - arcHeight / 2);
				this.path.lineTo(left, top + arcHeight / 2);
			}
			// A isSelected shape is drawn isSelected about its rotateCenter. The matrix is cleared again after
			// drawing.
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
			// Without this reset, the next call would add a second outline on top of this one.
			this.path.reset();
			canvas.setMatrix(null);
		}
	}
}
