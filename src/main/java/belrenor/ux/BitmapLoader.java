/*
 * Decodes image files into down-sampled bitmaps on one background thread and keeps them in an LRU
 * cache keyed by path. It also turns the OS release and the app version name into packed integers.
 * loadBitmapAsync checks the cache first. On a miss it queues a BitmapLoadTask that carries the
 * path, the point and a BitmapLoadedHandler bound to the caller's ImageTagUpdater. Only the
 * constructor that takes the picture browser creates the executor and the cache.
 */
package belrenor.ux;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BitmapLoader {

    private ExecutorService executor;
    /**
     * Keyed by file path. cacheBitmap and access$400 fill it, and both keep the first bitmap
     * stored for a path.
     */
    LruCache<String, Bitmap> cache;
    private DlgNativePictureBrowse browse;

    public BitmapLoader() {
    }

    @SuppressLint("NewApi")
    public BitmapLoader(DlgNativePictureBrowse dlgnativepicturebrowse) {
        // One worker thread with an unbounded queue runs decodes one at a time in submission
        // order. allowCoreThreadTimeOut lets that thread end after 60 seconds idle, and a new one
        // starts with the next task.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
        // maxMemory is in bytes, so this is the heap limit in kilobytes, and the cache gets a
        // quarter of it: a 256 MB limit gives 262144 and a cacheSize of 65536.
        int maxmemory = (int) (Runtime.getRuntime().maxMemory() / 1024L);
        int cacheSize = maxmemory / 4;
        cache = new BitmapCache(this, cacheSize, dlgnativepicturebrowse);
    }

    /**
     * Keeps only the leading run of digits and dots from Build.VERSION.RELEASE, so "7.1.2-beta"
     * becomes "7.1.2". A release that starts with a letter leaves an empty string and returns 0.
     */
    public static int getOsVersion() {
        String strVersionName = Build.VERSION.RELEASE;
        Log.d("belrenor", (new StringBuilder("VersionHelper strVersionName:"))
                .append(strVersionName).toString());
        int versionNameLength = strVersionName.length();
        char tempChar;
        for (int i = 0; i < versionNameLength; i++) {
            tempChar = strVersionName.charAt(i);
            if (tempChar != '.' && ((tempChar < '0') || (tempChar > '9'))) {
                strVersionName = strVersionName.substring(0, i);
                break;
            }
        }

        Log.d("belrenor", (new StringBuilder("VersionHelper strVersionName2:"))
                .append(strVersionName).toString());
        int nVersionDword;
        String versionNameArray[] = strVersionName.split("\\.");
        int versionArrayLength = versionNameArray.length;
        // Major in the high 16 bits, minor in the low: "4.4.2" gives (4 << 16) + 4 = 262148. A
        // name with no dot takes minor 0; an empty major gives 0.
        if (versionArrayLength < 1 || versionNameArray[0].isEmpty()) {
            nVersionDword = 0;
        } else {
            nVersionDword = (Integer.parseInt(versionNameArray[0]) << 16)
                    + (versionArrayLength < 2 ? 0 : Integer.parseInt(versionNameArray[1]));
            Log.d("belrenor",
                    (new StringBuilder("VersionHelper nVersionDword:"))
                            .append(nVersionDword).toString());
        }

        return nVersionDword;
    }

    /**
     * Returns 1 when either target side is 0 or the image already fits both sides. Otherwise it
     * returns the smaller of the rounded width and height ratios: a 4000 by 3000 image aimed at
     * 200 by 200 gives ratios 20 and 15 and a sample size of 15. It reads only outWidth and
     * outHeight, so options must come from a bounds-only decode.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int i, int j) {
        int k = 1;
        int l = options.outWidth;
        int i1 = options.outHeight;
        if (i != 0 && j != 0 && (l > i || i1 > j)) {
            int j1 = Math.round((float) l / (float) i);
            int k1 = Math.round((float) i1 / (float) j);
            k = j1 >= k1 ? k1 : j1;
        }
        return k;
    }

    @SuppressLint("NewApi")
    private Bitmap getCachedBitmap(String s) {
        return (Bitmap) cache.get(s);
    }

    /**
     * Reads the file twice. The first pass uses inJustDecodeBounds to get the size without pixels,
     * then the real decode uses a sample size chosen by the same rule as calculateInSampleSize.
     * The result is whatever BitmapFactory.decodeFile returns, which is null when the file cannot
     * be decoded.
     */
    private Bitmap decodeSampledBitmap(String s, int i, int j) {
        int k = 1;
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(s, options);
        if (i != 0 && j != 0) {
            int l = options.outWidth;
            int i1 = options.outHeight;
            if (l > i || i1 > j) {
                int k2 = Math.round((float) l / (float) i);
                int l2 = Math.round((float) i1 / (float) j);
                k = k2 >= l2 ? l2 : k2;
            }
        }
        options.inSampleSize = k;
        // Must be reset, or the second decode would again return only bounds and no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(s, options);
    }

    /**
     * Same as loadBitmapAsync with no target point.
     */
    private Bitmap loadBitmap(String s, ImageTagUpdater imagetagupdater) {
        return loadBitmapAsync(s, null, imagetagupdater);
    }

    /**
     * Same steps and result as decodeSampledBitmap, as a static method taking the loader first.
     */
    static Bitmap access$200(BitmapLoader ab1, String s, int i, int j) {
        int k = 1;
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(s, options);
        if (i != 0 && j != 0) {
            int l = options.outWidth;
            int i1 = options.outHeight;
            if (l > i || i1 > j) {
                int k2 = Math.round((float) l / (float) i);
                int l2 = Math.round((float) i1 / (float) j);
                k = k2 >= l2 ? l2 : k2;
            }
        }
        options.inSampleSize = k;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(s, options);
    }

    /**
     * Returns the installed package's versionName, or an empty string when it is null or empty or
     * when the lookup throws.
     */
    public static String getAppVersionName(Context context) {
        try {
            String s;
            if ((s = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName)!= null && !s.isEmpty())
                return s;
        } catch (Exception exception) {
        }
        return "";
    }

    @SuppressLint("NewApi")
    private void cacheBitmap(String s, Bitmap bitmap) {
        // Keeps the first bitmap stored for a path and ignores null, so a later decode of the same
        // path does not replace it.
        if (getCachedBitmap(s) == null && bitmap != null)
            cache.put(s, bitmap);
    }

    /**
     * Same check and store as cacheBitmap, applied to the given loader's cache.
     */
    static void access$400(BitmapLoader ab1, String s, Bitmap bitmap) {
        if (ab1.getCachedBitmap(s) == null && bitmap != null) {
            ab1.cache.put(s, bitmap);
        }
    }

    public static int getAppVersionDword(Context context) {
        // Cut at the first character that is neither a digit nor a dot, as for the OS version.
        String strAppVersionName = getAppVersionName(context).replaceFirst("[^0-9.].*", "");
        int nVersionDword;
        String strVersionArray[] = strAppVersionName.split("\\.");
        int arrayLength = strVersionArray.length;
        if (arrayLength == 4) {
            nVersionDword = (Integer.parseInt(strVersionArray[0]) << 28)
                    + (Integer.parseInt(strVersionArray[1]) << 24)
                    + (Integer.parseInt(strVersionArray[2]) << 14)
                    + Integer.parseInt(strVersionArray[3]);
            Log.d("belrenor",
                    (new StringBuilder("VersionHelper nVersionDword:"))
                            .append(nVersionDword).toString());
        } else if (arrayLength == 3) {
            nVersionDword = (Integer.parseInt(strVersionArray[0]) << 28)
                    + (Integer.parseInt(strVersionArray[1]) << 24)
                    + Integer.parseInt(strVersionArray[2]);
            Log.d("belrenor",
                    (new StringBuilder("VersionHelper nVersionDword:"))
                            .append(nVersionDword).toString());
        } else {
            // Other part counts give 0. An empty part, as in "1..2", throws NumberFormatException.
            nVersionDword = 0;
        }
        return nVersionDword;
        
    }

    /**
     * Returns the cached bitmap for path s at once, or null after queueing a load, so callers must
     * treat null as not loaded yet. Every miss queues a new task, even when the same path is
     * already waiting in the queue.
     */
    public final Bitmap loadBitmapAsync(String s, Point point,
            ImageTagUpdater imagetagupdater) {
        Bitmap bitmap = getCachedBitmap(s);
        BitmapLoadedHandler loadedHandler = new BitmapLoadedHandler(this, imagetagupdater, s);
        if (bitmap == null)
            executor.execute(new BitmapLoadTask(this, s, point, loadedHandler));
        return bitmap;
    }
}
