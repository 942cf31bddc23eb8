/*
 * Builds a freehand stroke from single-pointer mouse or touch events, keeping it both as an
 * android Path and as the inherited points list, and leaves painting to subclasses. onMouseEvent
 * passes events to handleStroke until the stroke is finished: button-down starts the path, drags
 * extend it, and button-up ends it for good. handleStroke and getDirtyRect work together so the
 * caller gets back a rectangle that covers the area to repaint both before and after each event.
 * finish ends a stroke from outside the event flow.
 */
package belrenor.ux.student.shareboard.graphlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import belrenor.ux.student.shareboard.MouseState;

public abstract class FreehandShape extends BaseShape
{
    /**
     * Built up by handleStroke and painted by subclasses such as the pencil.
     */
    protected Path path = null;
    /**
     * Last point accepted into the stroke; each drag is measured against it, not against the
     * previous raw event, so a slow drag still adds a point once it drifts far enough.
     */
    private float lastX = 0;
    private float lastY = 0;

    private float spacing = 0.0f;

    public FreehandShape(Context context, int width, int height) {
        super(context, width, height);

        path = new Path();

    }

    //**************** *
//***  MouseIdle****

    @Override public final void onMultiTouch(MouseState mode, Point dpt, Point upt, Rect rc)
    {
    }


    //**************** *
//***  MouseEvent****

    @Override public final void onMouseEvent(MouseState mode, Point point, Rect rc, boolean byTouch) {
        // Once finished, events are ignored, so a stroke cannot be extended after button-up or
        // finish.
        if (!finished) {
            PointF pt = new PointF(point.x, point.y);
            handleStroke(mode, pt, rc);
        }

    }

    protected void handleStroke(MouseState mode, PointF pt, Rect rc) {
        // Taking the dirty rect before the change and uniting it with the one after gives the
        // caller a single region that both erases the old state and paints the new one.
        rc.set(getDirtyRect());

        switch (mode) {
            case MS_LBTNDOWN:
                path.moveTo(pt.x, pt.y);
                lastX = pt.x;
                lastY = pt.y;
                points.add(pt);
                break;
            case MS_LBTNMOUSE:
                // A drag with no recorded points means no button-down reached this shape, so it is
                // ignored.
                if (points.size() > 0) {
                    // Example: last accepted point (10,10); a drag to (12,13) is dropped, and a
                    // drag to (14,11) is kept because dx is 4.
                    float fdx = Math.abs(pt.x - lastX);
                    float fdy = Math.abs(pt.y - lastY);

                    // skip moves smaller than 4 pixels
                    if ((fdx >= 4.0f) || (fdy >= 4.0f)) {
                        path.lineTo(pt.x, pt.y);
                        lastX = pt.x;
                        lastY = pt.y;
                        points.add(pt);
                    }
                }
                break;
            case MS_LBTNUP:
                if (points.size() > 0) {
                    // The release point extends the path but is not added to points.
                    path.lineTo(pt.x, pt.y);
                    setSize(strokeWidth * 2, strokeWidth * 2);
                }
                // These flags are set even without a preceding button-down, so a lone release also
                // ends the shape.
                finished = true;
                closed = true;
                break;
            default:
                break;
        }

        rc.union(getDirtyRect());
    }

    /** A stroke with no draw of its own (the highlighter) paints its path in drawOverlay. */
    @Override public void draw(Canvas canvas) {
        drawOverlay(canvas);
    }

//**************** *
//***  finish ****

    @Override public final boolean finish() {
        // A state of zero or less from getState makes finish a no-op that returns false; otherwise
        // the stroke becomes editable and is closed.
        if (getState() <= 0)
            return false;
        editable = true;

        setSize(32, 32);

        finished = true;
        closed = true;

        return true;
    }

    //**************** *
//***getDirtyRect ****

    @Override public Rect getDirtyRect() {
        Rect rc = new Rect(0,0,0,0);

        int count = points.size();

        // With fewer than two points the result is the empty rect at the origin. A finished stroke
        // returns the dirtyRect field object itself rather than a copy, so a caller that changes
        // the result changes that field.
        if ( count >= 2 ) {
            // While drawing, only the newest segment is covered: the box of the two newest points
            // is widened to at least strokeWidth and padded by the larger of 30 and twice
            // strokeWidth. Example: strokeWidth 20 with points (100,100) then (104,100) gives the
            // box 100..104 by 100..100, widened to right 124 and bottom 120, then padded by 40 to
            // (60,60,164,160).
            if ( !finished) {
                rc.set((int) points.get(count - 1).x, (int) points.get(count - 1).y, (int) points.get(count - 2).x, (int) points.get(count - 2).y);

                rc.sort();

                if (rc.width() < strokeWidth)
                    rc.right += strokeWidth;
                if (rc.height() < strokeWidth)
                    rc.bottom += strokeWidth;

                int nn = Math.max(30, (strokeWidth << 1) );

                rc.left -= nn;
                rc.right += nn;
                rc.top -= nn;
                rc.bottom += nn;

                // The label box starts at the newest point and spans labelSize. labelRect and
                // handleRect are fields, so this call also updates them as a side effect.
                if (showLabel) {
                    labelRect.set((int) points.get(count - 1).x, (int) points.get(count - 1).y, (int) points.get(count - 1).x + labelSize.width, (int) points.get(count - 1).y + labelSize.height);
                } else {
                    labelRect.setEmpty();
                }

                if (showHandle)
                    handleRect = getLastPointRect();
                else
                    handleRect.setEmpty();

                // Copies grown by 5 pixels on each side are united, which leaves labelRect and
                // handleRect themselves unchanged.
                Rect lb = new Rect(labelRect);
                lb.left -= 5;
                lb.right += 5;
                lb.top -= 5;
                lb.bottom += 5;

                Rect rcHandle = new Rect(handleRect);
                rcHandle.left -= 5;
                rcHandle.right += 5;
                rcHandle.top -= 5;
                rcHandle.bottom += 5;

                rc.union(lb);
                rc.union(rcHandle);
            }
            else
                rc = dirtyRect;
        }

        return rc;
    }

    /**
     * A 30-pixel square whose bottom-left corner is the newest point, so it extends up and to the
     * right; it is empty when there are no points.
     */
    protected Rect getLastPointRect() {
        Rect rc = new Rect(0,0,0,0);

        int count = points.size();

        if ( count > 0 )
            rc.set((int)points.get(count - 1).x, (int)points.get(count - 1).y - 30, (int)points.get(count - 1).x + 30, (int)points.get(count - 1).y);

        return rc;
        }

}
