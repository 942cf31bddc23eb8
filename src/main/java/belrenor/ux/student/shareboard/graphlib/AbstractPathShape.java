/*
 * Implements shapes drawn from a fixed outline template that the user stretches with a first drag
 * and can then move or rotate. Subclasses fill points with their outline followed by two drag
 * slots. During that drag, each move copies the list into transformedPoints and lets the
 * subclass's normalizePoints scale the copy, so the template itself stays unscaled. A release more
 * than 4 units from the press scales points in place, removes the slots and marks the shape
 * placed. After that, events go to the inherited hitTest and handleDrag, while draw and
 * getDirtyRect use placed and state to pick which list and area to use.
 */
package belrenor.ux.student.shareboard.graphlib;

import belrenor.ux.student.whiteboard.graphlib.MoveType;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import java.util.ArrayList;

import belrenor.classroom.client.R;
import belrenor.ux.student.shareboard.MouseState;

public abstract class AbstractPathShape extends BaseShape {
	/**
	 * Number of leading entries in points that form the outline; draw uses it as its loop bound,
	 * so the trailing drag slots are never drawn.
	 */
	protected int pointCount = 0;
	/**
	 * One Path reused by every draw call and reset at the end of each, so segments never carry
	 * over between frames.
	 */
	protected Path path = null;
	/**
	 * Scaled copy of points shown as the preview during the first drag; it is rebuilt on every
	 * move so points keeps its template coordinates until release.
	 */
	protected ArrayList<PointF> transformedPoints = new ArrayList<>();

	public AbstractPathShape(Context context, int width, int height) {
		super(context, width, height);
		// Subclasses add their template and drag slots before any press.
		this.presetPoints = true;
		this.path = new Path();
		this.shapeBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.cross);
	}

	// The last two entries of points are the drag start and drag end.
	private void handleTouch(MouseState mouseState, Point point) {
		this.dirty = false;
		int size = this.points.size();
		// An empty list makes every event a no-op, since the drag slots at size - 2 and size - 1
		// would not exist.
		if (size > 0)
			if (MouseState.MS_LBTNDOWN == mouseState) {
				// A press puts both drag slots on the same point, so the drag rectangle starts at
				// zero size; state 1 means pressed but not yet moved.
				this.points.set(size - 2, new PointF(point));
				this.points.set(size - 1, new PointF(point));
				this.state = 1;
			} else if (this.state > 0) {
				this.points.set(size - 1, new PointF(point));
				this.state = 2;
				// The copy is rebuilt from points each time because normalizePoints scales in
				// place; scaling the same list on every move would compound.
				this.transformedPoints.clear();
				for (PointF source : this.points) {
					PointF copy = new PointF(source.x, source.y);
					this.transformedPoints.add(copy);
				}
				normalizePoints(this.transformedPoints);
				this.dirty = true;
				if (MouseState.MS_LBTNUP == mouseState) {
					// A release within 4 units of the press counts as a tap: the shape ends and
					// commits without being placed, and draw then paints nothing for it.
					if (distance(this.points.get(size - 2),
							this.points.get(size - 1)) <= 4.0F) {
						this.ended = true;
						this.committed = true;
					} else {
						// After placement, state holds the template length, for example 5 for the
						// 7-entry polygon list, which keeps it above 1 so draw still runs.
						this.state = (size - 2);
						this.placed = true;
						normalizePoints(this.points);
						// The slot at size - 1 is removed first; removing size - 2 first would
						// shift the last slot down and make the second removal go out of range.
						this.points.remove(size - 1);
						this.points.remove(size - 2);
						updateBounds(10, 10);
					}
					this.dirty = false;
				}
			}

	}

	@Override
	public void draw(Canvas canvas) {
		// State 0 (no press) and state 1 (press without movement) draw nothing.
		if (this.state > 1) {
			for (int i = 0; i < this.pointCount; i++) {
				PointF point;
				if (this.placed) {
					point = this.points.get(i);
				} else {
					point = this.transformedPoints.get(i);
				}
				float x = point.x;
				float y = point.y;
				if (0 == i) {
					this.path.moveTo(x, y);
				} else {
					this.path.lineTo(x, y);
				}
			}
			// The final line back to point 0 closes the outline.
			if (this.placed) {
				float x = this.points.get(0).x;
				float y = this.points.get(0).y;
				this.path.lineTo(x, y);
			} else {
				float x = this.transformedPoints.get(0).x;
				float y = this.transformedPoints.get(0).y;
				this.path.lineTo(x, y);
			}
			if (this.placed) {
				Matrix matrix = new Matrix();
				// Only a placed shape is rotated, about the inherited center; the preview is drawn
				// unrotated.
				matrix.setRotate(this.rotation, this.center.x,
						this.center.y);
				canvas.setMatrix(matrix);
			}
			// An ended shape is drawn only if it was placed, so a shape finished by a tap
			// disappears; the overlay appears only on a placed shape that is not yet committed.
			if (this.ended) {
				if (this.placed) {
					canvas.drawPath(this.path, this.paint);
				}
			} else {
				canvas.drawPath(this.path, this.paint);
				if ((this.placed) && (!this.committed)) {
					drawOverlay(canvas);
				}
			}
			// Resetting both the path and the canvas matrix keeps this shape's rotation and
			// segments out of whatever is drawn next.
			this.path.reset();
			canvas.setMatrix(null);
		}
	}

	protected abstract void normalizePoints(ArrayList<PointF> list);

	@Override
	public final void onMouseEvent(MouseState mouseState,
			Point point, Rect rect, boolean flag) {
		this.dirty = false;
		// The caller's rect first gets the area before the event and is unioned at the end with
		// the area after it, so both the old and new extents get repainted.
		rect.set(getDirtyRect());
		if (!this.placed) {
			handleTouch(mouseState, point);
		} else {
			switch (mouseState) {
			default:
				break;
			case MS_LBTNDOWN:
				MoveType target = hitTest(point,
						flag);
				// A press that hits nothing finishes the shape.
				if (MoveType.MT_NONE == target) {
					this.ended = true;
					this.committed = true;
				} else {
					MoveType previous = this.hitTarget;
					if ((MoveType.MT_MOVE == target)
							|| (MoveType.MT_ROTATE == target)) {
						// When a move or rotate drag follows a drag on some other handle, rotateTo
						// is called with the current rotation before the new drag starts.
						if ((MoveType.MT_MOVE != previous)
								&& (MoveType.MT_NONE != previous))
							rotateTo(this.rotation);
						if (MoveType.MT_MOVE == target) {
							this.dragStart.x = point.x;
							this.dragStart.y = point.y;
							this.moveOrigin.x = point.x;
							this.moveOrigin.y = point.y;
						}
					}
				}
				this.hitTarget = target;
				break;
			case MS_LBTNMOUSE:
				// A new Point is passed, so handleDrag gets its own coordinates; move drags leave
				// dirty false, while other drag types set it.
				handleDrag(new Point(point.x, point.y), this.hitTarget);
				if (MoveType.MT_MOVE != this.hitTarget)
					this.dirty = true;
				break;
			case MS_LBTNUP:
				handleDrag(new Point(point.x, point.y), this.hitTarget);
			}
		}
		rect.union(getDirtyRect());
	}

	@Override
	public final boolean commit() {
		boolean result = true;
		// Commit fails until a press has happened, meaning state is 1 or more.
		if (this.state <= 0) {
			result = false;
		} else {
			this.ended = true;
			this.committed = true;
		}
		return result;
	}

	@Override
	public final Rect getDirtyRect() {
		Rect rect;
		if (!this.placed) {
			rect = new Rect(0, 0, 0, 0);
			int size = this.points.size();
			// In state 2, the area is the drag rectangle padded by max(10, strokeMargin * 3); a
			// strokeMargin of 5 gives 15 on each side.
			if (this.state == 2) {
				rect.set((int) this.points.get(size - 1).x,
						(int) this.points.get(size - 1).y, (int) this.points
								.get(size - 2).x,
								(int) this.points.get(size - 2).y);
				rect.sort();
				int margin = Math.max(10, this.strokeMargin * 3);
				rect.left -= margin;
				rect.right += margin;
				rect.top -= margin;
				rect.bottom += margin;
				Rect target;
				int bottom;
				if (this.showHandle) {
					target = this.handleRect;
					// The handle box has handleSize, with its top-left corner at the drag end
					// point.
					int left = (int) this.points.get(size - 1).x;
					int top = (int) this.points.get(size - 1).y;
					int x = (int) this.points.get(size - 1).x;
					bottom = this.handleSize.width + x;
					int handleBottom = (int) this.points.get(size - 1).y
							+ this.handleSize.height;
					target.set(left, top, bottom, handleBottom);
				} else {
					this.handleRect.setEmpty();
				}
				if (this.showRotateHandle) {
					target = this.rotateRect;
					// The rotate box is a 30 by 30 square centred on the drag end point.
					int left = (int) this.points.get(size - 1).x - 15;
					int top = (int) this.points.get(size - 1).y - 15;
					int right = (int) this.points.get(size - 1).x + 15;
					bottom = (int) this.points.get(size - 1).y + 15;
					target.set(left, top, right, bottom);
				} else {
					this.rotateRect.setEmpty();
				}
				// Rect.union ignores empty rectangles, so a hidden handle leaves the area
				// unchanged.
				rect.union(this.rotateRect);
				rect.union(this.handleRect);
			} else if (this.state == 1) {
				int left = (int) this.points.get(size - 2).x
						- this.strokeMargin;
				int top = (int) this.points.get(size - 2).y
						- this.strokeMargin;
				int right = (int) this.points.get(size - 2).x
						+ this.strokeMargin * 2;
				int bottom = (int) this.points.get(size - 2).y
						+ this.strokeMargin * 2;
				rect.set(left, top, right, bottom);
			}
		} else {
			// Once the shape is placed, the area comes from computeBounds, and the handle is
			// anchored at the top-left of bounds.
			rect = computeBounds();
			if (this.showHandle) {
				Rect handle = this.handleRect;
				int left = this.bounds.left;
				int top = this.bounds.top;
				int right = this.bounds.left + this.handleSize.width;
				int bottom = this.bounds.top + this.handleSize.height;
				handle.set(left, top, right, bottom);
			} else {
				this.handleRect.setEmpty();
			}
			rect.union(this.handleRect);
		}
		return rect;
	}

	@Override
	public final int getState() {
		return this.state;
	}
}
