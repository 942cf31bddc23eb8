package belrenor.cloud.ux.disk;

import android.graphics.Bitmap;

/** Gets a thumbnail once it is loaded. */
public interface ThumbnailLoadListener {
    void onThumbnailLoaded(Bitmap bitmap, String path);
}
