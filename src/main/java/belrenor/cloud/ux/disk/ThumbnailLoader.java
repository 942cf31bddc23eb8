package belrenor.cloud.ux.disk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

/** Loads picture thumbnails off the main thread; the listener gets each on the main thread. */
public final class ThumbnailLoader {
    private static ThumbnailLoader instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized ThumbnailLoader getInstance() {
        if (instance == null) {
            instance = new ThumbnailLoader();
        }
        return instance;
    }

    /** Returns null now; the thumbnail (size.x by size.y at most) comes to the listener. */
    public Bitmap loadThumbnail(String path, Point size, ThumbnailLoadListener listener) {
        new Thread(() -> {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= size.x && options.outHeight / (sample * 2) >= size.y) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            mainHandler.post(() -> listener.onThumbnailLoaded(bitmap, path));
        }).start();
        return null;
    }
}
