/*
 * LRU cache of decoded bitmaps keyed by file path. Its capacity is counted in kilobytes, because
 * sizeOf reports each entry in KB.
 */
package belrenor.util;

import android.graphics.Bitmap;
import android.util.LruCache;

final class BitmapCache extends LruCache<String, Bitmap>
{
	private DlgNativePictureBrowse browser;
	private BitmapLoader loader;

    BitmapCache(BitmapLoader loader, int size, DlgNativePictureBrowse mBrowser )
    {
        super( size );
    }

    @Override
    protected final int sizeOf(String key, Bitmap bitmap)
    {
    	// A 100x100 ARGB_8888 bitmap has 400 row bytes, and 400 * 100 / 1024 gives 39 KB under
    	// integer division.
    	return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
    }
    private static int bitmapSizeKb(Bitmap bitmap)
    {
    	return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
    }
}
