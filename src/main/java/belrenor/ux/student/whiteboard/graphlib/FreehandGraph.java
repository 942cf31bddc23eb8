/*
 * Records a freehand stroke from single-finger touch events, building an Android Path and a point
 * list together. onTouch forwards each event to handleTouch until the stroke finishes. A press
 * starts the path, drags extend it, and a release adds the last segment, computes padded bounds
 * and marks the stroke finished. Each event reports the area to repaint as the union of the dirty
 * rectangle before and after the change. Path edits lock on the path because subclasses such as
 * PencilGraph draw it under the same lock.
 */
package belrenor.ux.student.whiteboard.graphlib;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import belrenor.ux.student.whiteboard.MouseEventType;

public abstract class FreehandGraph extends GraphItem {

	protected Path path = null;
	private float strokeGap;
	private float lastX = 0.0f;//last point x
	private float lastY = 0.0f;//last point y

	public FreehandGraph(Context con, int viewWidth, int viewHeight) {
		super(con, viewWidth, viewHeight);
	
		path = new Path();
	}
	/** A stroke has started once it has a point. */
	@Override
	public boolean isStarted() { return !points.isEmpty(); }
	@Override
	public final void onMultiTouch(MouseEventType action, Point cur, Point first, Rect rect)
	{
	}
	@Override
	public final void onTouch(MouseEventType action, Point pos, Rect rect,boolean inRotateRegion) {
		if (!isFinish) {
				handleTouch(action, new PointF(pos.x,pos.y),rect);
		} 
	}

	/**
	 * The caller's rect is overwritten with the old dirty area, then widened with the new one at
	 * the end.
	 */
	protected void handleTouch(MouseEventType action, PointF pos, Rect rect) {
		rect.set(getDirtyRect());
		switch (action) {
		case MS_LBTNDOWN:
			synchronized (path) {
				path.moveTo(pos.x, pos.y);
			}
			lastX = pos.x;
			lastY = pos.y;
			points.add(pos);
			break;
		case MS_LBTNMOUSE:
			// Drags that arrive before any press are ignored.
			if (points.size() > 0) {
				// Example: from a last point of (100,100), a move to (102,103) is dropped, while a
				// move to (104,101) is kept because dx reaches 4.
				float dx = Math.abs(pos.x - lastX);
				float dy = Math.abs(pos.y - lastY);
				// skip points that moved less than 4 pixels on both axes
				if (dx >= 4.0f || dy >= 4.0f) {
					synchronized (path) {
						path.lineTo(pos.x, pos.y);
					}
					lastX = pos.x;
					lastY = pos.y;
					points.add(pos);
				}
			}
			break;
		case MS_LBTNUP:
			// The release point joins the path but not the point list, and the bounds are padded
			// by twice COrder on each axis.
			if (points.size() > 0) {
				synchronized (path) {
					path.lineTo(pos.x, pos.y);
				}
				calcBounds((COrder * 2), (COrder * 2));
			}
			// Finish flags are set even when there are no points, so later touches are ignored.
			isFinish = true;
			hasDrawnToBitmap = true;
			break;
		default:
			break;
		}
		rect.union(getDirtyRect());
	}
	
	@Override
	public final boolean tryFinish()
	{
		boolean re = false;
		
		// Only a stroke with points can be finished here; it is also selected and bounded with
		// 32-pixel padding.
		if (getPointCount() > 0) {
			re = true;
			isSelected = true;
			calcBounds(32, 32);
			isFinish = true;
			hasDrawnToBitmap = true;
		}
		
		return re;
	}
	@Override
	public Rect getDirtyRect() {
		Rect rect = new Rect(0, 0, 0, 0);
		int size = points.size();
		// With fewer than two points the empty rectangle is returned.
		if (size >= 2) {
			if (!isFinish) {// 未完成绘图
				rect.set((int) points.get(size - 1).x,
						(int) points.get(size - 1).y,
						(int) points.get(size - 2).x,
						(int) points.get(size - 2).y);
				rect.sort();
				if (rect.width() < COrder)
					rect.right += COrder;
				if (rect.height() < COrder)
					rect.bottom += COrder;

				// Example: with COrder 20 the segment box grows by 40 on each side, and with
				// COrder 10 it grows by the minimum of 30.
				int addSize = Math.max(30, 2 * COrder);
				rect.left -= addSize;
				rect.right += addSize;
				rect.top -= addSize;
				rect.bottom += addSize;

				// 输入语音
				if (showInputVoiceForVoice) {
					voiceInputRect.set((int) points.get(size - 1).x,
							(int) points.get(size - 1).y,
							(int) points.get(size - 1).x + voiceRect.width,
							(int) points.get(size - 1).y + voiceRect.height);
				} else {
					voiceInputRect.setEmpty();
				}

				if (showMoveCap) {
					moveCapRect = getLastPointRect();
				} else {
					moveCapRect.setEmpty();
				}

				// The voice and move-cap rects are padded by 5 pixels before joining the repaint
				// area.
				Rect tmp = new Rect(voiceInputRect);
				tmp.left -= 5;
				tmp.right += 5;
				tmp.top -= 5;
				tmp.bottom += 5;

				Rect tmpMove = new Rect(moveCapRect);
				tmpMove.left -= 5;
				tmpMove.right += 5;
				tmpMove.top -= 5;
				tmpMove.bottom += 5;

				rect.union(tmp);
				rect.union(tmpMove);
			} else {
				// Once finished, this returns the boundRect object itself, not a copy.
				rect = boundRect;
			}
		}
		return rect;

	}

	/**
	 * Gives a 30-pixel square whose bottom-left corner is the last point, or an empty rect when
	 * there are no points.
	 */
	protected Rect getLastPointRect() {
		Rect rect = new Rect(0, 0, 0, 0);
		int size = points.size();
		if (size > 0) {
			rect.set((int) points.get(size - 1).x,
					(int) points.get(size - 1).y - 30,
					(int) points.get(size - 1).x + 30,
					(int) points.get(size - 1).y);
		}
		return rect;
	}
}
