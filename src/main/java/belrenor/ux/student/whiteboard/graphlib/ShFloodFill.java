/*
 * Paint-bucket tool that fills the region under one tapped point through a native routine. A press
 * records the seed and marks the item finished. The next draw runs the fill once against the page
 * snapshot, draws the result onto the page, background and effect canvases, and then recycles it,
 * so the fill is drawn a single time.
 */
package belrenor.ux.student.whiteboard.graphlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import belrenor.ux.student.whiteboard.MouseEventType;

public class ShFloodFill extends GraphItem
{
	static
	{
		System.loadLibrary("ShareBoard");
	}     

	public static native int JNIJTCFloodFill(Bitmap srcBmp, int nPtX, int nPtY, int color, Bitmap dstBmp);
	protected Paint fillPaint = null;
	protected boolean filled = false;

	public ShFloodFill(Context context, int w, int h)
	{
		super(context, w, h);

		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	protected final void floodFill(Bitmap snapshot)
	{
		final int nFillColor = this.color;
		final Point seed = new Point((int)points.get(0).x, (int)points.get(0).y);

		// If the seed pixel already has the fill colour, the item is marked filled without making
		// a cache, so draw paints nothing. The seed must lie inside the snapshot for getPixel.
		if (nFillColor == snapshot.getPixel(seed.x, seed.y))
		{
			filled = true;
			return;
		}

		Bitmap src = Bitmap.createBitmap(snapshot);
		// The destination spans the item's width and height and starts fully transparent, so
		// pixels the native call leaves untouched stay transparent when drawn.
		Bitmap dst = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);	
		dst.eraseColor(0);
		JNIJTCFloodFill(src, seed.x, seed.y, nFillColor, dst);

		src.recycle();
		cache = dst;
		filled = true;
	}

	@Override
	public void draw(Bitmap snapshot, Bitmap pgmap, Bitmap maskmap, Bitmap preview, Canvas cPage, Canvas cBg, Canvas cEff, Rect rcDirty)
	{
		if (state > 0 && finished)
		{
			if (!filled)
			{
				floodFill(snapshot);
			}

			if (cache != null)
			{
				cBg.drawBitmap(cache, 0, 0, fillPaint);
				cPage.drawBitmap(cache, 0, 0, fillPaint);
				cEff.drawBitmap(cache, 0, 0, fillPaint);

				cache.recycle();
				cache = null;
			}
		}
	}

	@Override
	public final void drawPreview(Canvas canvas)
	{
		//preview is drawn on page and page background(see method draw for detail)
	}

	@Override
	public void onTouch(MouseEventType evt, Point p, Rect rcBound, boolean shift)
	{
		PointF pf = new PointF(p.x, p.y);

		switch (evt)
		{
		case MS_LBTNDOWN:
			// Each press appends a point, but floodFill only uses points[0] as the seed.
			points.add(pf);
			state = 1;
			finished = true;//only draw once
			dirty = true;
			break;
		case MS_LBTNMOUSE:
		case MS_LBTNUP:
		default:
			break;
		}

		rcBound.set(getBounds());
	}

	@Override
	public final boolean isStarted()
	{
		//FloodFill is always in edit state, since it reacts for "MouseEvent.MS_LBTNDOWN" inmediately
		if (state > 0)
		{
			finished = true;
			dirty = true;
			return true;
		}

		return false;
	}

	@Override	
	public final Rect getBounds()
	{
		Rect rc = new Rect(0, 0, 0, 0);
		if (finished)
		{
			// A finished fill reports the whole width-by-height area as its bounds.
			rc.set(0, 0, width, height);
		}
		return rc;
	}
}
