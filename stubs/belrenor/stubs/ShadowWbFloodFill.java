package belrenor.stubs;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native ShareBoard library's flood fill behind the whiteboard's ShFloodFill: a
 * scan-line fill of the area around (x, y) that has the colour of src there, written in color
 * into dst. The library itself is not loaded.
 */
@Implements(belrenor.ux.student.whiteboard.graphlib.ShFloodFill.class)
public class ShadowWbFloodFill {
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static int JNIJTCFloodFill(Bitmap src, int x, int y, int color, Bitmap dst) {
        return FloodFill.fill(src, x, y, color, dst);
    }
}
