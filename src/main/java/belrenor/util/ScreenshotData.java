/*
 * Mutable holder passed into ScreenshotTask and handed back from it; after saving, status 0 means
 * saved and 1 means failed.
 */
package belrenor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

final class ScreenshotData {
    Context context;
    Bitmap bitmap;
    Uri uri;
    int status;
    int size;
    Runnable callback;
}
