/*
 * Builds a polygon tap by tap, then lets it be moved or rotated before it is committed. While
 * drawing, points holds validPointCount fixed vertices plus one trailing rubber-band point that
 * follows the pointer, and path holds the open outline so far. Closing the shape, by a release
 * near the first vertex or a double-click, clears path and switches to the selected state. In that
 * state touches go to judgeAction and applyMove, and draw rebuilds a closed outline each frame
 * under the rotation matrix. A press with no move type, a tap on the lone first vertex, or
 * tryFinish marks it finished.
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

import belrenor.classroom.client.R;
import belrenor.ux.student.whiteboard.MouseEventType;

public final class PolygonGraph extends GraphItem {

	private Path path = null;
	/**
	 * Set by a double-click or a release near the start, and acted on at the next release.
	 */
	private boolean closed = false;
	
	//touch base action
	private int hitRadius = 30;	//start point hit 
	/**
	 * Square of half-size hitRadius around the first vertex. A release inside it with two or more
	 * vertices closes the polygon.
	 */
	private Rect hitRect = new Rect();
	
	public PolygonGraph(Context con, int viewWidth, int viewHeight) {
		super(con, viewWidth, viewHeight);
		path = new Path();
		
		iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cross);
	}

	@Override
	public final void draw(Canvas canvas)
	{
		// No vertex yet, so there is nothing to draw.
		if (validPointCount <= 0) {
			return;
		}
		
		if (!isFinish)
		{
			if (!isSelected) {
				canvas.drawPath(path, paint);
				// Draws the rubber band from the last fixed vertex to the pointer, kept at index
				// validPointCount because each committed vertex appends a fresh trailing point.
				canvas.drawLine(points.get(validPointCount-1).x, points.get(validPointCount-1).y,
						points.get(validPointCount).x, points.get(validPointCount).y, paint);
			} else {
				Matrix ma = new Matrix();
				ma.setRotate(rotateAngle, rotateCenter.x, rotateCenter.y);
				canvas.setMatrix(ma);
				// The outline is rebuilt from the vertices every frame and reset afterwards, so
				// the path does not grow across frames.
				for (int i = 0; i < validPointCount; i++) {
					if (i == 0) {
						path.moveTo(points.get(i).x, points.get(i).y);
					}
					else
					{
						path.lineTo(points.get(i).x,
								points.get(i).y);
					}
				}
				path.lineTo(points.get(0).x, points.get(0).y);
				canvas.drawPath(path, paint);
				if (!this.hasDrawnToBitmap) {
					drawSelection(canvas);
				}
				path.reset();
			}
		} else {
			Matrix ma = new Matrix();
			ma.setRotate(rotateAngle, rotateCenter.x, rotateCenter.y);
			canvas.setMatrix(ma);
			for (int i = 0; i < validPointCount; i++) {
				if (i == 0) {
					path.moveTo(points.get(i).x, points.get(i).y);
				}
				else
				{
					path.lineTo(points.get(i).x, points.get(i).y);
				}
			}
			// A finished polygon is closed only if it was selected, so one finished while still
			// open stays an open polyline.
			if (isSelected) {
				path.lineTo(points.get(0).x, points.get(0).y);
			}
			canvas.drawPath(path,paint);
			path.reset();
		}
		
		canvas.setMatrix(null);
	}		
	
	@Override
	public final void onTouch(MouseEventType mev, Point cur, Rect mRect, boolean inRotateRegion) {
		// Touches after finishing are ignored, and mRect is left untouched.
		if (!isFinish) {
			needRepaint = false;
			// The repaint area is the union of the dirty rectangle before and after the event.
			mRect.set(getDirtyRect());
			if (!isSelected) {
			PointF pt = new PointF(cur);
			needRepaint = false;
			switch (mev) {
			case MS_LBTNDOWN:
				// The first press stores two copies of the point: the first vertex and the
				// rubber-band point.
				if (validPointCount == 0) {
					PointF p = new PointF(pt.x, pt.y);
					PointF q = new PointF(pt.x, pt.y);
					points.add(p);
					points.add(q);
					validPointCount++;
					
					hitRect.set(
							(int) pt.x - hitRadius, 
							(int) pt.y - hitRadius,
							(int) pt.x + hitRadius, 
							(int) pt.y + hitRadius);
					
					path.moveTo(pt.x, pt.y);
				}
				else
				{
					// Later presses only move the rubber-band point.
					points.set(validPointCount, new PointF(pt.x, pt.y));
				}
				break;
			case MS_LBTNMOUSE:
				if (validPointCount > 0) {
					needRepaint = true;
					points.set(validPointCount, new PointF(pt.x, pt.y));
				}
				break;
			case MS_LBTNUP:
				if (validPointCount > 0) {
					// Example: starting at (100,100), the hit square is (70,70)-(130,130). A
					// release at (120,90) with two or more vertices lies inside it and closes the
					// polygon.
					if (validPointCount >= 2 && hitRect.contains((int) pt.x, (int) pt.y)) {
						closed = true;
					}
					if (closed) {
						path.reset();
						isSelected = true;
						calcBounds(10, 10);
					} else {
						// This close snaps the rubber-band point onto the first vertex and counts
						// it as a vertex.
						if ((distance(pt, points.get(0))) <= 5.0f && validPointCount >= 2) {
							// 将第一个点的位置赋值给操作的点
							points.set(validPointCount, new PointF(points.get(0).x,
									points.get(0).y));
							validPointCount++;
							path.reset();
							isSelected = true;
							calcBounds(10, 10);
						}
						else if (validPointCount == 1 && distance(pt,points.get(0)) <=  2.0f)
						{
							// Reached when the only vertex is released within 2 pixels of where it
							// started, and the shape ends there.
							isFinish = true;
							this.hasDrawnToBitmap = true;
						} else {
							// Otherwise the release fixes the rubber-band point as a vertex,
							// appends a fresh rubber-band point and extends the path.
							points.set(validPointCount, new PointF(pt.x, pt.y));
							points.add(new PointF(pt.x, pt.y));
							validPointCount++;
							path.lineTo(pt.x, pt.y);
						}
					}
				}
				break;
			case MS_LDCLK:
				if (validPointCount >= 2) {
					closed = true;
				}
				break;
			default:
				break;
			}
		} else {
			switch (mev) {
			case MS_LBTNDOWN:
				// When judgeAction returns MT_NONE the shape is committed instead of transformed.
				MoveType mtnn = judgeAction(cur, inRotateRegion);
				if (MoveType.MT_NONE == mtnn)
				{
					isFinish = true;
					this.hasDrawnToBitmap = true;
				}
				else
				{
					MoveType smt = curMoveType;
					if (MoveType.MT_MOVE == mtnn || MoveType.MT_ROTATE == mtnn)
					{
						// Switching into move or rotate from another active mode first calls
						// updateRotation with the current angle.
						if (MoveType.MT_MOVE != smt && MoveType.MT_NONE != smt)
						{
							updateRotation(rotateAngle);
						}
						if (MoveType.MT_MOVE == mtnn)
						{
							// For a move, moveStart and moveOrigin both begin at the press point.
							moveStart.x = cur.x;
							moveStart.y = cur.y;
							moveOrigin.x = cur.x;
							moveOrigin.y = cur.y;
						}
					}
				}
				curMoveType = mtnn;
				break;
			case MS_LBTNMOUSE:
				// 当前的选择状态为移动、拉伸、旋转时，更新图片的参数
				applyMove(cur, curMoveType);
				// Plain moves leave needRepaint false, and the other modes request a repaint.
				if (MoveType.MT_MOVE != curMoveType) {
					needRepaint = true;
				}
				break;
			case MS_LBTNUP:
				applyMove(cur, curMoveType);
				break;
			default:
				break;
			}
		}
			mRect.union(getDirtyRect());
		} 
	}
	
	@Override
	public final boolean tryFinish()
	{
		boolean re = false;
		// With no vertex nothing is finished, and false is returned.
		if (validPointCount <= 0) {
		} else {
			re = true;
			isFinish = true;
			this.hasDrawnToBitmap = true;
			calcBounds(10, 10);
		}
		return re;
	}
	@Override
	public final Rect getDirtyRect() {
		Rect rect = new Rect(0, 0, 0, 0);

		// An empty point list gives an empty rectangle.
		if (points.size() > 0) {
			if (!isSelected) {
				int left = (int) points.get(0).x;
				int right = (int) points.get(0).x;
				int top = (int) points.get(0).y;
				int bottom = (int) points.get(0).y;
				// Takes the bounding box over every point, including the rubber-band point.
				for (int i = 0, _count = points.size(); i < _count; i++) {
					if (points.get(i).x < left) {
						left = (int) points.get(i).x;
					} else {
						if (points.get(i).x > right) {
							right = (int) points.get(i).x;
						}
					}
					if (points.get(i).y < top) {
						top = (int) points.get(i).y;
					} else {
						if (points.get(i).y > bottom) {
							bottom = (int) points.get(i).y;
						}
					}
				}
				rect.set(left, top, right, bottom);
				rect.sort();

				// Example: with COrder 5 the box grows by 15 on each side, and the growth is never
				// below 10.
				int addSize = Math.max(10, 3 * (COrder));
				rect.left -= addSize;
				rect.right += addSize;
				rect.top -= addSize;
				rect.bottom += addSize;

				// 输入语音
				if (showInputVoiceForVoice) {
					voiceInputRect.set((int) points.get(points.size() - 1).x,
							(int) points.get(points.size() - 1).y,
							(int) points.get(points.size() - 1).x + voiceRect.width,
							(int) points.get(points.size() - 1).y + voiceRect.height);
				} else {
					voiceInputRect.setEmpty();
				}

				if (showMoveCap) {
					// The move cap is a 30-pixel square centred on the last point.
					moveCapRect.set((int) points.get(points.size() - 1).x - 15,
							(int) points.get(points.size() - 1).y - 15,
							(int) points.get(points.size() - 1).x + 15,
							(int) points.get(points.size() - 1).y + 15);
				} else {
					moveCapRect.setEmpty();
				}

				rect.union(voiceInputRect);
				rect.union(moveCapRect);
			} else {
				// Once selected, bounds come from calcBoundRect, and the voice rect is pinned to
				// the bound's top-left.
				rect = calcBoundRect();

				if (showInputVoiceForVoice) {
					voiceInputRect.set(boundRect.left, boundRect.top, boundRect.left + voiceRect.width,
							boundRect.top + voiceRect.height);
				} else {
					voiceInputRect.setEmpty();
				}

				rect.union(voiceInputRect);
			}
		}

		return rect;
	}
	
	@Override
	public final int getPointCount()
	{
		// Counts fixed vertices only, excluding the rubber-band point.
		return validPointCount;
	}
	
	/**
	 * Same drawing-phase state machine as the unselected branch of onTouch, taking a ready PointF.
	 */
	private void handlePolygonTouch(MouseEventType mev, PointF pt) 
	{
		needRepaint = false;
		switch (mev) {
		case MS_LBTNDOWN:
			if (validPointCount == 0) {
				PointF p = new PointF(pt.x, pt.y);
				PointF q = new PointF(pt.x, pt.y);
				points.add(p);
				points.add(q);
				validPointCount++;
				
				hitRect.set(
						(int) pt.x - hitRadius, 
						(int) pt.y - hitRadius,
						(int) pt.x + hitRadius, 
						(int) pt.y + hitRadius);
				
				path.moveTo(pt.x, pt.y);
			}
			else
			{
				points.set(validPointCount, new PointF(pt.x, pt.y));
			}
			break;
		case MS_LBTNMOUSE:
			if (validPointCount > 0) {
				needRepaint = true;
				points.set(validPointCount, new PointF(pt.x, pt.y));
			}
			break;
		case MS_LBTNUP:
			if (validPointCount > 0) {
				if (validPointCount >= 2 && hitRect.contains((int) pt.x, (int) pt.y)) {
					closed = true;
				}
				if (closed) {
					path.reset();
					isSelected = true;
					calcBounds(10, 10);
				} else {
					if ((distance(pt, points.get(0))) <= 5.0f && validPointCount >= 2) {
						// 将第一个点的位置赋值给操作的点
						points.set(validPointCount, new PointF(points.get(0).x,
								points.get(0).y));
						validPointCount++;
						path.reset();
						isSelected = true;
						calcBounds(10, 10);
					}
					else if (validPointCount == 1 && distance(pt,points.get(0)) <=  2.0f)
					{
						isFinish = true;
						this.hasDrawnToBitmap = true;
					} else {
						points.set(validPointCount, new PointF(pt.x, pt.y));
						points.add(new PointF(pt.x, pt.y));
						validPointCount++;
						path.lineTo(pt.x, pt.y);
					}
				}
			}
			break;
		case MS_LDCLK:
			if (validPointCount >= 2) {
				closed = true;
			}
			break;
		default:
			break;
		}
	}
}
