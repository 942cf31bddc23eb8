package belrenor.cloud.ux.common;

import android.graphics.Bitmap;

/**
 * LRU store whose entries are weighed in bitmap bytes and which recycles bitmaps it drops for
 * space.
 */
final class BitmapLruCache extends android.util.LruCache<Integer, Bitmap> {

    private BitmapCache owner;

    BitmapLruCache(BitmapCache cache, int cacheSize) {
        super(cacheSize);
    }

    /**
     * Measure item size in bytes rather than units which is more practical for
     * a bitmap cache
     */
    private static int sizeOf(Bitmap bitmap) {
        return android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB_MR1 ? bitmap.getRowBytes()
                * bitmap.getHeight() : bitmap.getByteCount();
    }

    /**
     * Recycle a bitmap
     * @param evicted Whether this cache has evicted some items (happens when
     *            the cache is full)
     * @param bitmap Bitmap to recycle
     */
    private static void recycleBitmap(boolean evicted, Bitmap bitmap) {
        if (evicted && bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Only evicted bitmaps are recycled; values that are replaced or removed are left to their
     * holder. Null or already-recycled values are skipped.
     */
    @Override
    protected final void entryRemoved(boolean evicted, Integer key, Bitmap oldValue,
            Bitmap newValue) {
        Bitmap oldBitmap=oldValue;
        if (evicted && oldBitmap != null && !oldBitmap.isRecycled()) {
            oldBitmap.recycle();
        }
    }

    /**
     * Before API 12 getByteCount is unavailable, so rowBytes*height is used. For example, a
     * 100x100 ARGB_8888 bitmap counts 400*100 = 40000 bytes.
     */
    @Override
    protected final int sizeOf(Integer key, Bitmap value) {
        Bitmap bitmap=value;
        return android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB_MR1 ? bitmap.getRowBytes()
                * bitmap.getHeight() : bitmap.getByteCount();
    }
}
