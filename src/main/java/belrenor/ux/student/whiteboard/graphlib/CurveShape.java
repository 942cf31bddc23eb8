/*
 * Base for closed shapes drawn by dragging on the whiteboard. While the shape is being formed,
 * onTouch keeps the press point and the current drag point in the last two slots of points. It
 * copies the list into sharedPoints under that list's lock and lets the subclass's buildCurve
 * recompute the outline. After release the shape counts as shaped, and later presses move or
 * rotate it through hitTest and applyMove. draw outlines the first pointCount points as a closed
 * polygon, and getDirtyRect gives the area to repaint for each event.
 */
package belrenor.ux.student.whiteboard.graphlib;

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
import belrenor.ux.student.whiteboard.MouseEventType;

/** 
 * 曲线图形基类 
 */

public abstract class CurveShape extends GraphItem {
	/**可调整结点数*/
	protected int pointCount = 0;
	/**曲线路径*/
	protected Path path = null;
	/**消息线程和绘图线程共享的点集*/
	protected ArrayList<PointF> sharedPoints = new ArrayList<PointF>();
	
	/**
	 * The path object is reused by every draw call, which resets it when done.
	 */
	public CurveShape(Context context, int width, int height) {
		super(context, width, height);
		path = new Path();
		iconBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.cross);
	}

	/** 未成型之前的鼠标输入 **/
	private void trackPoint(MouseEventType op, Point point) {
		dirty = false;
		// Same rules as the forming branch of onTouch, where they are described.
		int pointsCount = points.size();
		if (pointsCount > 0) {
			if (MouseEventType.MS_LBTNDOWN == op) {
				points.set(pointsCount - 2, new PointF(point));
				points.set(pointsCount - 1, new PointF(point));
				stage = 1;
			} else if (stage > 0) {
				points.set(pointsCount - 1, new PointF(point));
				stage = 2;
				synchronized (sharedPoints) {
					sharedPoints.clear();
					for (PointF pointF : points) {
						PointF sharedPointF = new PointF(pointF.x, pointF.y);
						sharedPoints.add(sharedPointF);
					}
				}
				buildCurve(sharedPoints);
				dirty = true;

				if (MouseEventType.MS_LBTNUP == op) {
					if (distance(points.get(pointsCount - 2),
							points.get(pointsCount - 1)) <= 4) {
						finished = true;
						handlesHidden = true;
					} else {
						stage = pointsCount - 2;
						shaped = true;
						buildCurve(points);
						points.remove(pointsCount - 1);
						points.remove(pointsCount - 2);
						updateBounds(10, 10);
					}
					dirty = false;
				}
			}
		}
	}
	
	/**
	 * 更新曲线参数点的接口
	 * @param points 贝舍尔控制点
	 */
	protected abstract void buildCurve(ArrayList<PointF> points);
	
	/** 处理输入鼠标数据 **/
	@Override
	public final void onTouch(MouseEventType op, Point point, Rect updatedRect, boolean isShiftDown) {
		// updatedRect starts as the dirty area before this event and is widened by the area after
		// it, so both old and new extents get repainted.
		dirty = false;
		updatedRect.set(getDirtyRect());
		if (!shaped) {
			// 未成型之前的鼠标输入
			dirty = false;
			// Forming needs at least two entries in points: the last two are the press point and
			// the moving end point.
			int pointsCount = points.size();
			if (pointsCount > 0) {
				// A press puts both trailing slots on the press point; moves before any press
				// leave stage 0 and are ignored.
				if (MouseEventType.MS_LBTNDOWN == op) {
					points.set(pointsCount - 2, new PointF(point));
					points.set(pointsCount - 1, new PointF(point));
					stage = 1;
				} else if (stage > 0) {
					points.set(pointsCount - 1, new PointF(point));
					stage = 2;
					// draw clones sharedPoints under the same lock, so it never sees a
					// half-rebuilt list.
					synchronized (sharedPoints) {
						sharedPoints.clear();
						for (PointF pointF : points) {
							PointF sharedPointF = new PointF(pointF.x, pointF.y);
							sharedPoints.add(sharedPointF);
						}
					}
					buildCurve(sharedPoints);
					dirty = true;
					
					if (MouseEventType.MS_LBTNUP == op) {
						// A release within 4 pixels of the press, such as (100,100) to (103,102)
						// at about 3.6, ends the item as a tap with no shape.
						if (distance(points.get(pointsCount - 2),
								points.get(pointsCount - 1)) <= 4) {
							finished = true;
							handlesHidden = true;
						} else {
							// The curve is built from points while the two trailing slots still
							// exist; they are then removed, the higher index first so the lower
							// stays valid.
							stage = pointsCount - 2;
							shaped = true;
							buildCurve(points);
							points.remove(pointsCount - 1);
							points.remove(pointsCount - 2);
							updateBounds(10, 10);
						}
						dirty = false;
					}
					
				}
			}
		} else {
			// 修改时的手势识别
			switch (op) {
			// Dragging applies the mode chosen at the last press, and only non-move modes mark the
			// item dirty.
			case MS_LBTNMOUSE:
				Point mousePoint = new Point(point.x, point.y);
				applyMove(mousePoint, moveType);
				if (MoveType.MT_MOVE != moveType) {
					dirty = true;
				}
				break;
			case MS_LBTNDOWN:
				MoveType nowMoveType = hitTest(point, isShiftDown);
				if (MoveType.MT_NONE == nowMoveType) {
					finished = true;
					handlesHidden = true;
				} else {
					MoveType lastMoveType = moveType;
					if (MoveType.MT_MOVE == nowMoveType
							|| MoveType.MT_ROTATE == nowMoveType) {
						// Before a new move or rotation, a pending angle from a mode other than
						// move or none is applied.
						if (MoveType.MT_MOVE != lastMoveType
								&& MoveType.MT_NONE != lastMoveType) {
							applyRotation(angle);
						}
						if (MoveType.MT_MOVE == nowMoveType) {
							moveOrigin.x = point.x;
							moveOrigin.y = point.y;
						}
					}
				}
				moveType = nowMoveType;
				break;
			case MS_LBTNUP:
				applyMove(new Point(point.x, point.y), moveType);
				break;
			default:
				break;
			}
		}
		updatedRect.union(getDirtyRect());
	}

	/** 生成脏矩形 **/
	@Override
	public final Rect getDirtyRect() {
		Rect rect1;
		if (!shaped) {
			rect1 = new Rect(0, 0, 0, 0);
			int pointsCount = points.size();
			// Padding is the larger of 10 and three line widths: with lineWidth 5, press (40,60)
			// and drag (20,100) give the box 5,45 to 55,115.
			if (stage == 2) {
				rect1.set((int) points.get(pointsCount - 1).x,
						(int) points.get(pointsCount - 1).y,
						(int) points.get(pointsCount - 2).x,
						(int) points.get(pointsCount - 2).y);
				rect1.sort();
				
				int canvasRange = Math.max(10, lineWidth * 3);
				rect1.left -= canvasRange;
				rect1.right += canvasRange;
				rect1.top -= canvasRange;
				rect1.bottom += canvasRange;
				
				if (showIcon) {
					iconRect.set((int) points.get(pointsCount - 1).x,
							(int) points.get(pointsCount - 1).y,
							(int) points.get(pointsCount - 1).x + iconSize.width,
							(int) points.get(pointsCount - 1).y + iconSize.height);
				} else {
					iconRect.setEmpty();
				}
				
				if (showMarker) {
					markerRect.set((int) points.get(pointsCount - 1).x - 15,
							(int) points.get(pointsCount - 1).y - 15,
							(int) points.get(pointsCount - 1).x + 15,
							(int) points.get(pointsCount - 1).y + 15);
				} else {
					markerRect.setEmpty();
				}
				rect1.union(markerRect);
				rect1.union(iconRect);

			} else if (stage == 1) {
				// With only the press point, the box runs from one line width before it to two
				// line widths after it.
				rect1.set(
						(int) points.get(pointsCount - 2).x - lineWidth,
						(int) points.get(pointsCount - 2).y - lineWidth,
						(int) points.get(pointsCount - 2).x + lineWidth * 2,
						(int) points.get(pointsCount - 2).y + lineWidth * 2);
			}
		} else {
			// The icon for a formed shape sits at the top-left corner of bounds.
			rect1 = computeBounds();
			if (showIcon) {
				iconRect.set(bounds.left, bounds.top, bounds.left + iconSize.width, bounds.top
						+ iconSize.height);
			} else {
				iconRect.setEmpty();
			}
			rect1.union(iconRect);
		}
		return rect1;
	}

	@Override
	public final int getStage() {
		return stage;
	}

	@Override
	public void draw(Canvas canvas) {
		if (stage > 1) {
			ArrayList<PointF> pointFs;
			// While forming, the shared list is cloned under its lock so the touch side can keep
			// rewriting it.
			if (shaped) {
				pointFs = points;
			} else {
				synchronized (sharedPoints) {
					pointFs = (ArrayList<PointF>) sharedPoints.clone();
				}
			}

			// Connects the first pointCount entries and closes back to the first, so the list must
			// hold at least pointCount entries and at least one.
			for (int i = 0; i < pointCount; i++) {
				PointF pointF = pointFs.get(i);
				if (i == 0) {
					path.moveTo(pointF.x, pointF.y);
				} else {
					path.lineTo(pointF.x, pointF.y);
				}
			}
			PointF pointF = pointFs.get(0);
			path.lineTo(pointF.x, pointF.y);
			if (shaped) {
				Matrix m = new Matrix();
				m.setRotate(angle, rotationCenter.x, rotationCenter.y);
				canvas.setMatrix(m);
			}

			// A tap-ended item is finished but never shaped, so it draws nothing.
			if (!finished) {
				canvas.drawPath(path, paint);
				if (shaped && !handlesHidden) {
					drawHandles(canvas);
				}
			} else if (shaped) {
				canvas.drawPath(path, paint);
			}
			path.reset();
			// Clearing the matrix keeps later drawing on the canvas unrotated.
			canvas.setMatrix(null);
		}
	}

	@Override
	public final boolean commit() {
		// commit succeeds only once a press has set stage above 0.
		if (stage <= 0) {
			return false;
		} else {
			finished = true;
			handlesHidden = true;
			return true;
		}

	}

}
