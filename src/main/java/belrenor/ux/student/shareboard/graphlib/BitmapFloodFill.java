/*
 * Flood-fill tool driven by pointer events. A left-button press stores the point, sets downCount
 * to 1 and marks touching. A later draw call then runs fill on the destination bitmap, provided
 * state matches expectedState and filled is still false. Until a press arrives, draw returns
 * without doing anything. An overlay passed to setOverlayBitmap is copied onto the front,
 * destination and temp canvases on each draw, and export records that it has run.
 */
package belrenor.ux.student.shareboard.graphlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import belrenor.ux.student.shareboard.MouseState;

public final class BitmapFloodFill extends ShFloodFill
{
	private boolean exported = false;
	public BitmapFloodFill(Context context, int width, int height)
	{
		super(context, width, height);
		this.width = width;
		this.height = height;
	}

	@Override
	public final void draw(Bitmap destBitmap, Bitmap back, Bitmap front, Bitmap temp,
			Canvas destCanvas, Canvas frontCanvas, Canvas tempCanvas, Rect inOutInvalidateRect)
	{
		if (downCount <= 0)
		{
			return;
		}
		if (false == filled && touching && state == expectedState)
		{
			fill(destBitmap);
		}
		if (overlayBitmap != null && hasOverlay)
		{
			frontCanvas.drawBitmap(overlayBitmap, 0, 0, fillPaint);
			destCanvas.drawBitmap(overlayBitmap, 0, 0, fillPaint);
			tempCanvas.drawBitmap(overlayBitmap, 0, 0, fillPaint);
		}
	}
	@Override
	public final void onMouseEvent(MouseState state, Point position, Rect inOutInvalidateRect, boolean temporary)
	{
		PointF newPointF = new PointF(position.x, position.y);
		switch (state)
		{
			case MS_LBTNDOWN:
				points.add(newPointF);
				downCount = 1;
				touching = true;
				break;
			default:
		}
		// Set after every event, press or not, so the caller receives the current dirty area each
		// time.
		inOutInvalidateRect.set(getDirtyRect());
	}
	public final void setOverlayBitmap(Bitmap overlayBitmap)
	{
		this.overlayBitmap = overlayBitmap;
		hasOverlay = true;
	}
	@Override
	public final Bitmap export()
	{
		exported = true;
		return super.export();
	}
	/** 是否输出 */
	public final boolean isExported()
	{
		return exported;
	}
}
