/*
 * Puts a decoded bitmap on the grid cell whose view tag equals the key s.
 */
package belrenor.ux;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageTagUpdater {
    DlgNativePictureBrowse.ImageShowAdapter adapter;

    public void setBitmapForTag(Bitmap bitmap, String s) {
        // When no cell carries that tag, or the bitmap is null, the grid is left unchanged.
        ImageView imageview = (ImageView) adapter.mGridView.findViewWithTag(s);
        if (bitmap != null && imageview != null)
            imageview.setImageBitmap(bitmap);
    }

    ImageTagUpdater(DlgNativePictureBrowse.ImageShowAdapter imageshowadapter) {
        adapter = imageshowadapter;
    }

    public ImageTagUpdater() {
    }
}
