/*
 * Draws one cubic Bezier stroke that the user shapes in three press-drag-release passes and can
 * then move or rotate. Points 0 to 3 hold the start, two control points and the end, and state
 * counts the completed passes. When state reaches 4 the stroke becomes transformed. From then on,
 * onTouch sends presses through hitTest and drags through handleDrag.
 */
package belrenor.ux.student.whiteboard.graphlib;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import belrenor.classroom.client.R;
import belrenor.ux.student.whiteboard.MouseEventType;

public class PenStroke extends GraphItem {

	/**
	 * drawStroke rebuilds this path from the four points on every call and resets it afterwards.
	 */
	private Path strokePath = null;

	public PenStroke(Context context, int first, int second) {
		super(context, first, second);
		points.add(new PointF(0f, 0f));
		points.add(new PointF(0f, 0f));
		points.add(new PointF(0f, 0f));
		points.add(new PointF(0f, 0f));
		strokePath = new Path();
		Resources resources = this.context.getResources();
		crossBitmap = BitmapFactory.decodeResource(resources, R.drawable.cross);
	}

	// Points 0..3 hold the curve's start, two control points and end;
	// each button release moves on to the next point.
	private void handlePenInput(MouseEventType type, PointF pen) {
		needSend = false;
		if (MouseEventType.MS_LBTNDOWN == type) {
			if (state == 0) {
				points.set(0, pen);
				points.set(1, pen);
				points.set(2, pen);
				points.set(3, pen);
				state += 1;
				return;
			}
		} else if (state >= 0) {
			if (state == 1) {
				points.set(2, pen);
				points.set(3, pen);
			} else if (state == 2) {
				points.set(1, pen);
			} else if (state == 3) {
				points.set(2, pen);
			}
			needSend = true;
			if (MouseEventType.MS_LBTNUP == type) {
				if (distance(points.get(0), points.get(3)) <= 1f) {
					discarded = true;
					dismissed = true;
				} else {
					state += 1;
				}
				if (state == 4) {
					initTransform(10, 10);
					transformed = true;
				}
				needSend = false;
			}
		}
	}

	/**
	 * Example: points spanning (5.7,5) to (50,20.9) truncate to give (-5,-5,60,30) after the 10 px
	 * padding. An empty list gives an empty Rect.
	 */
	protected Rect computeBounds() {
		Rect bounds = new Rect();
		int pointCount = points.size();
		if (pointCount > 0) {
			bounds.left = bounds.right = (int) ((points.get(0)).x);
			bounds.top = bounds.bottom = (int) ((points.get(0)).y);
			for (int i = 0; i < pointCount; i++) {
				if (bounds.left > (int) (points.get(i)).x) {
					bounds.left = (int) (points.get(i)).x;
				} else if (bounds.right < (int) (points.get(i)).x) {
					bounds.right = (int) (points.get(i)).x;
				}
				if (bounds.top > (int) (points.get(i)).y) {
					bounds.top = (int) ((points.get(i)).y);
				} else if (bounds.bottom < (int) (points.get(i)).y) {
					bounds.bottom = (int) (points.get(i)).y;
				}
			}
			bounds.left = bounds.left - 10;
			bounds.right = bounds.right + 10;
			bounds.top = bounds.top - 10;
			bounds.bottom = bounds.bottom + 10;
		}
		return bounds;
	}

	@Override
	public void drawStroke(Canvas canvas) {
		if (state <= 0) {
			return;
		}
		if (transformed) {
			Matrix matrix = new Matrix();
			matrix.setRotate(angle, pivot.x, pivot.y);
			canvas.setMatrix(matrix);
		}
		strokePath.moveTo((points.get(0)).x, (points.get(0)).y);
		strokePath.cubicTo((points.get(1)).x, (points.get(1)).y, (points.get(2)).x,
				(points.get(2)).y, (points.get(3)).x, (points.get(3)).y);
		// A stroke discarded while being shaped is never painted. One discarded after completion,
		// or through finish, is still painted but without the cross.
		if (!discarded) {
			canvas.drawPath(strokePath, paint);
			if (transformed && !dismissed) {
				drawCross(canvas);
			}
		} else if (transformed) {
			canvas.drawPath(strokePath, paint);
		}
		strokePath.reset();
		canvas.setMatrix(null);
	}

	@Override
	public final void onTouch(MouseEventType type, Point touchXY, Rect dirtyRect, boolean bTouchEnoughScreen) {
		needSend = false;
		// The dirty area starts as the bounds before this event and is unioned with the bounds
		// after it, so both the old and new areas get redrawn.
		dirtyRect.set(getBounds());
		if (!transformed) {
			PointF pen = new PointF(touchXY.x, touchXY.y);
			needSend = false;
			if (MouseEventType.MS_LBTNDOWN == type) {
				// The first press collapses all four points onto the touch point. A press at any
				// later stage changes nothing.
				if (state == 0) {
					points.set(0, pen);
					points.set(1, pen);
					points.set(2, pen);
					points.set(3, pen);
					state += 1;
				}
			} else if (state >= 0) {
				if (state == 1) {
					points.set(2, pen);
					points.set(3, pen);
				} else if (state == 2) {
					points.set(1, pen);
				} else if (state == 3) {
					points.set(2, pen);
				}
				needSend = true;
				if (MouseEventType.MS_LBTNUP == type) {
					// Only the first release can discard the stroke. Later stages move only
					// control points, so a start-to-end distance above 1 px stays above 1. A
					// discarded stroke stays at state 1.
					if (distance(points.get(0), points.get(3)) <= 1f) {
						discarded = true;
						dismissed = true;
					} else {
						state += 1;
					}
					if (state == 4) {
						initTransform(10, 10);
						transformed = true;
					}
					needSend = false;
				}
			}
		} else {
			switch (type) {
			case MS_LBTNDOWN: {
				// A press that hits nothing ends editing by setting discarded and dismissed, which
				// hides the cross.
				MoveType mt = hitTest(touchXY, bTouchEnoughScreen);
				if (MoveType.MT_NONE == mt) {
					discarded = true;
					dismissed = true;
				} else {
					MoveType lastMt = lastMoveType;
					if (MoveType.MT_MOVE == mt || MoveType.MT_ROTATE == mt) {
						// Unless the previous press was a move or a miss, applyAngle receives the
						// current angle before the new move or rotate begins.
						if (MoveType.MT_MOVE != lastMt && MoveType.MT_NONE != lastMt) {
							applyAngle(angle);
						}
						if (MoveType.MT_MOVE == mt) {
							dragAnchor.x = touchXY.x;
							dragAnchor.y = touchXY.y;
							moveOrigin.x = touchXY.x;
							moveOrigin.y = touchXY.y;
						}
					}
				}
				// Drag and release events reuse the operation chosen at press time.
				lastMoveType = mt;
				break;
			}
			case MS_LBTNMOUSE:
				handleDrag(new Point(touchXY.x, touchXY.y), lastMoveType);
				// Only non-move drags request sending; a release never does, because needSend was
				// cleared on entry.
				if (MoveType.MT_MOVE != lastMoveType) {
					needSend = true;
				}
				break;
			case MS_LBTNUP:
				handleDrag(new Point(touchXY.x, touchXY.y), lastMoveType);
				break;
			}
		}
		dirtyRect.union(getBounds());
	}

	@Override
	public final boolean finish() {
		// Returns false if no press has started the stroke. Otherwise it jumps straight to the
		// final flags, calls the same initTransform(10, 10) as normal completion, and keeps the
		// current points.
		boolean retValue = true;
		if (state <= 0) {
			retValue = false;
		} else {
			discarded = true;
			dismissed = true;
			transformed = true;
			initTransform(10, 10);
		}
		return retValue;
	}

	@Override
	public final Rect getBounds() {
		Rect bounds;
		// While the stroke is being shaped the padding totals 20 px, because computeBounds already
		// adds 10. The cross and rotate rects hang on the point edited at this stage: point 3 at
		// state 1, point 1 at state 2, point 2 at state 3, otherwise point 0.
		if (!transformed) {
			bounds = computeBounds();
			bounds.left = bounds.left - 10;
			bounds.right = bounds.right + 10;
			bounds.top = bounds.top - 10;
			bounds.bottom = bounds.bottom + 10;
			PointF corner = new PointF(points.get(0).x, points.get(0).y);
			if (1 == state) {
				corner.x = points.get(3).x;
				corner.y = points.get(3).y;
			} else if (2 == state) {
				corner.x = points.get(1).x;
				corner.y = points.get(1).y;
			} else if (3 == state) {
				corner.x = points.get(2).x;
				corner.y = points.get(2).y;
			}
			if (showCross) {
				crossRect.set((int) (corner.x), (int) (corner.y),
						(int) (corner.x) + crossSize.width,
						(int) (corner.y) + crossSize.height);
			} else {
				crossRect.setEmpty();
			}
			if (showRotate) {
				// Example: a corner at (100,50) gives a rotateRect of (85,35,115,65), a 30 px
				// square centred on the corner.
				rotateRect.set((int) (corner.x) - 15, (int) (corner.y) - 15,
						((int) (corner.x) + 15), ((int) (corner.y) + 15));
			} else {
				rotateRect.setEmpty();
			}
			bounds.union(crossRect);
			bounds.union(rotateRect);
		} else {
			bounds = computeStrokeBounds();
			if (showCross) {
				// this.bounds is the inherited field, not the local bounds above, and its top-left
				// corner anchors the cross.
				crossRect.set(this.bounds.left, this.bounds.top,
						this.bounds.left + crossSize.width, this.bounds.top
								+ crossSize.height);
			} else {
				crossRect.setEmpty();
			}
			bounds.union(crossRect);
		}
		return bounds;
	}

	@Override
	public final int getStage() {
		return state;
	}

}
