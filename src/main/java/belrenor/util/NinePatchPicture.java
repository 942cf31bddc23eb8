package belrenor.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Stretches a picture to a size while its borders (the padding) keep their size, like a
 * nine-patch.
 */
public class NinePatchPicture {
    private final Resources resources;
    private int left, top, right, bottom;
    private Bitmap picture;

    public NinePatchPicture(Resources resources) {
        this.resources = resources;
    }

    /** Sets the borders that are not stretched. */
    public void setBorders(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /** Sets the picture; 0 means none. */
    public void setPicture(int resId) {
        picture = resId > 0 ? BitmapFactory.decodeResource(resources, resId) : null;
    }

    /** The picture stretched to width x height (transparent without a picture). */
    public Bitmap stretch(int width, int height) {
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (picture == null) {
            return out;
        }
        Canvas canvas = new Canvas(out);
        int w = picture.getWidth(), h = picture.getHeight();
        int[] sx = {0, left, w - right, w}, sy = {0, top, h - bottom, h};
        int[] dx = {0, left, width - right, width}, dy = {0, top, height - bottom, height};
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                if (sx[i + 1] > sx[i] && sy[j + 1] > sy[j]) {
                    canvas.drawBitmap(picture, new Rect(sx[i], sy[j], sx[i + 1], sy[j + 1]),
                            new Rect(dx[i], dy[j], dx[i + 1], dy[j + 1]), null);
                }
            }
        }
        return out;
    }
}
