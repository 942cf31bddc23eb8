package belrenor.stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.concurrent.locks.ReentrantLock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stand-in for the display's surface behind a SurfaceView: the surface is a bitmap of the view's
 * size. It exists while the view is attached, visible in a visible window and has a size; its
 * holder's callbacks hear of it as on a device (surfaceCreated, surfaceChanged, surfaceDestroyed),
 * lockCanvas gives a canvas over the bitmap (null while there is no surface) and
 * unlockCanvasAndPost keeps what was drawn, which {@link #drawSurface} shows.
 */
@Implements(SurfaceView.class)
public class ShadowBitmapSurfaceView extends ShadowSurfaceView {
    private final ReentrantLock lock = new ReentrantLock();
    private Bitmap surface;

    private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
        @Override
        public Canvas lockCanvas() {
            return lockCanvas(null);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            lock.lock();
            if (surface == null) {
                lock.unlock();
                return null;
            }
            Canvas canvas = new Canvas(surface);
            if (dirty != null) {
                canvas.clipRect(dirty);
            }
            return canvas;
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            lock.unlock();
        }

        @Override
        public Rect getSurfaceFrame() {
            return surface == null ? new Rect() : new Rect(0, 0, surface.getWidth(), surface.getHeight());
        }
    };

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    /** Creates, resizes or destroys the surface as the view's state asks, and tells the callbacks. */
    @Implementation
    protected void updateSurface() {
        int w = realView.getWidth();
        int h = realView.getHeight();
        boolean wanted = realView.isAttachedToWindow() && realView.getWindowVisibility() == View.VISIBLE
                && realView.getVisibility() == View.VISIBLE && w > 0 && h > 0;
        if (surface != null && (!wanted || surface.getWidth() != w || surface.getHeight() != h)) {
            boolean resize = wanted;
            lock.lock();
            try {
                surface = resize ? Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888) : null;
            } finally {
                lock.unlock();
            }
            for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
                if (resize) {
                    callback.surfaceChanged(holder, holder.getRequestedFormat(), w, h);
                } else {
                    callback.surfaceDestroyed(holder);
                }
            }
        } else if (surface == null && wanted) {
            surface = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, holder.getRequestedFormat(), w, h);
            }
        }
    }

    /** Draws the view's surface (if this stand-in holds it) into a canvas at the view's place in its window. */
    public static void drawSurface(SurfaceView view, Canvas canvas) {
        if (!(Shadow.extract(view) instanceof ShadowBitmapSurfaceView)) {
            return;
        }
        ShadowBitmapSurfaceView shadow = Shadow.extract(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        shadow.lock.lock();
        try {
            if (shadow.surface != null) {
                canvas.drawBitmap(shadow.surface, at[0], at[1], null);
            }
        } finally {
            shadow.lock.unlock();
        }
    }
}
