// Port of whiteboard/graphlib/PolygonGraph for the shareboard board (same shape, this board's base names).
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
import android.graphics.Bitmap;
import belrenor.liba.Size2D;

import belrenor.classroom.client.R;
import belrenor.ux.student.shareboard.MouseState;

/**
 * Polygon drawn by tapping vertices. points[pointCount] is a trailing point that follows the
 * finger, so points holds one entry more than pointCount.
 */
public final class PolygonItem extends BaseShape {
	// Members the white board's graph base holds, kept here for this port.
	private Rect voiceInputRect = new Rect(), moveCapRect = new Rect(), boundRect = new Rect();
	private Size2D voiceRect = new Size2D();
	private boolean showInputVoiceForVoice, showMoveCap;
	private MoveType curMoveType = MoveType.MT_NONE;
	private Point moveStart = new Point();
	private int COrder = 1;

	private void updateRotation(float a)
	{
		rotation = a;
	}


	private Path path = null;
	private boolean closed = false;
	
	//touch base action
	private int hitRadius = 30;	//start point hit 
	/**
	 * 60x60 square around the first vertex; a release inside it closes the polygon.
	 */
	private Rect hitRect = new Rect();
	
	public PolygonItem(Context con, int viewWidth, int viewHeight) {
		super(con, viewWidth, viewHeight);
		path = new Path();
		
		iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cross);
	}

	@Override
	public final void draw(Canvas canvas)
	{
		// Nothing is drawn before the first press.
		if (pointCount <= 0) {
			return;
		}
		
		if (!committed)
		{
			if (!placed) {
				canvas.drawPath(path, paint);
				// Line from the last fixed vertex to the trailing point.
				canvas.drawLine(points.get(pointCount-1).x, points.get(pointCount-1).y,
						points.get(pointCount).x, points.get(pointCount).y, paint);
			} else {
				Matrix ma = new Matrix();
				ma.setRotate(rotation, center.x, center.y);
				canvas.setMatrix(ma);
				// While selected the path is rebuilt from points on every draw and reset
				// afterwards.
				for (int i = 0; i < pointCount; i++) {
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
				if (!this.handlesDrawn) {
					drawOverlay(canvas);
				}
				path.reset();
			}
		} else {
			Matrix ma = new Matrix();
			ma.setRotate(rotation, center.x, center.y);
			canvas.setMatrix(ma);
			for (int i = 0; i < pointCount; i++) {
				if (i == 0) {
					path.moveTo(points.get(i).x, points.get(i).y);
				}
				else
				{
					path.lineTo(points.get(i).x, points.get(i).y);
				}
			}
			// A finished outline closes back to the first vertex only while selected.
			if (placed) {
				path.lineTo(points.get(0).x, points.get(0).y);
			}
			canvas.drawPath(path,paint);
			path.reset();
		}
		
		// Restores the identity matrix so items drawn afterwards are not rotated.
		canvas.setMatrix(null);
	}		
	
	@Override
	public final void onMouseEvent(MouseState mev, Point cur, Rect mRect, boolean inRotateRegion) {
		if (!committed) {
			mRect.set(getDirtyRect());
			if (!placed) {
			PointF pt = new PointF(cur);
			switch (mev) {
			case MS_LBTNDOWN:
				// The first press adds the vertex and the trailing point; later presses only move
				// the trailing point.
				if (pointCount == 0) {
					PointF p = new PointF(pt.x, pt.y);
					PointF q = new PointF(pt.x, pt.y);
					points.add(p);
					points.add(q);
					pointCount++;
					
					hitRect.set(
							(int) pt.x - hitRadius, 
							(int) pt.y - hitRadius,
							(int) pt.x + hitRadius, 
							(int) pt.y + hitRadius);
					
					path.moveTo(pt.x, pt.y);
				}
				else
				{
					points.set(pointCount, new PointF(pt.x, pt.y));
				}
				break;
			case MS_LBTNMOUSE:
				if (pointCount > 0) {
					points.set(pointCount, new PointF(pt.x, pt.y));
				}
				break;
			case MS_LBTNUP:
				if (pointCount > 0) {
					if (pointCount >= 2 && hitRect.contains((int) pt.x, (int) pt.y)) {
						closed = true;
					}
					if (closed) {
						path.reset();
						placed = true;
						updateBounds(10, 10);
					} else {
						if ((distance(pt, points.get(0))) <= 5.0f && pointCount >= 2) {
							// 将第一个点的位置赋值给操作的点
							points.set(pointCount, new PointF(points.get(0).x,
									points.get(0).y));
							pointCount++;
							path.reset();
							placed = true;
							updateBounds(10, 10);
						}
						else if (pointCount == 1 && distance(pt,points.get(0)) <=  2.0f)
						{
							committed = true;
							this.handlesDrawn = true;
						} else {
							// The release fixes the trailing point as a vertex and appends a new
							// trailing point.
							points.set(pointCount, new PointF(pt.x, pt.y));
							points.add(new PointF(pt.x, pt.y));
							pointCount++;
							path.lineTo(pt.x, pt.y);
						}
					}
				}
				break;
			case MS_LDCLK:
				// A double-click only marks closed; the polygon closes on the next release.
				if (pointCount >= 2) {
					closed = true;
				}
				break;
			default:
				break;
			}
		} else {
			switch (mev) {
			case MS_LBTNDOWN:
				// While selected, a press outside every handle finishes the polygon.
				MoveType mtnn = hitTest(cur, inRotateRegion);
				if (MoveType.MT_NONE == mtnn)
				{
					committed = true;
					this.handlesDrawn = true;
				}
				else
				{
					MoveType smt = curMoveType;
					if (MoveType.MT_MOVE == mtnn || MoveType.MT_ROTATE == mtnn)
					{
						// Switching to move or rotate from another transform first commits the
						// current rotation.
						if (MoveType.MT_MOVE != smt && MoveType.MT_NONE != smt)
						{
							updateRotation(rotation);
						}
						if (MoveType.MT_MOVE == mtnn)
						{
							// Anchor for the drag offset.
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
				break;
			case MS_LBTNUP:
				// The release applies the final position with the same move type.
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
	public final Rect getDirtyRect() {
		Rect rect = new Rect(0, 0, 0, 0);

		if (points.size() > 0) {
			// While drawing, the bounds cover every point, including the trailing one, padded by
			// max(10, 3*COrder), e.g. 12 for COrder 4.
			if (!placed) {
				int left = (int) points.get(0).x;
				int right = (int) points.get(0).x;
				int top = (int) points.get(0).y;
				int bottom = (int) points.get(0).y;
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
					// 30x30 box centred on the last point.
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
				// Once selected, the bounds come from computeBounds and the voice box sits at the
				// top-left of boundRect.
				rect = computeBounds();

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
		return pointCount;
	}
}
