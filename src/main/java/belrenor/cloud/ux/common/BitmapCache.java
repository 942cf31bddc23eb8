package belrenor.cloud.ux.common;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * 删除最早内存支持
 */
final class BitmapCache {

    private CoverFlowView coverFlowView;
    @SuppressLint("NewApi")
    final android.util.LruCache<Integer, Bitmap> cache;

    /**
     * The budget is the device memory class in MB divided by 21, in bytes. For example, memClass
     * 64 gives 1024*1024*64/21 = 3195660 bytes.
     */
    BitmapCache(CoverFlowView coverFlowView) {
        this.coverFlowView = coverFlowView;
        // Get memory class of this device, exceeding this amount will throw an
        // OutOfMemory exception.
        final int memClass = ((ActivityManager) coverFlowView.getContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();

        // Use 1/21st of the available memory for this memory cache.
        final int cacheSize = 1024 * 1024 * memClass / 21;
        // BitmapLruCache counts each entry in bitmap bytes, so cacheSize is a byte limit.
        cache = new BitmapLruCache(this, cacheSize);
    }

    /**
     * This uses the same formula as the constructor, so both give the same budget for a device.
     */
    private static int cacheSizeFor(Context context) {
        final int memClass = ((ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE)).getMemoryClass();

        return 1024 * 1024 * memClass / 21;
    }

    /**
     * @param position Gallery position
     * @return Bitmap from the cache, null if not found
     */
    public final Bitmap getBitmap(int position) {
        return cache.get(position);
    }

    public final void clearCache() {
        cache.evictAll();
    }

    /**
     * Put a Bitmap into the cache
     *
     * @param position   The position in the Gallery
     * @param bitmap The Bitmap to put into the cache
     */
    public final void putBitmap(int position, Bitmap bitmap) {
        cache.put(position, bitmap);
        // A garbage collection is requested on every insert, so each put pays that cost.
        Runtime.getRuntime().gc();
    }

    /**
     * @param position The position in the Gallery
     * @return Bitmap or null
     */
    public final Bitmap getBitmapOrNull(int position) {
        // Negative or out-of-range positions return null without a lookup.
        return (position >= 0 && position < cache.size())
                ? cache.get(position) : null;
    }
}
