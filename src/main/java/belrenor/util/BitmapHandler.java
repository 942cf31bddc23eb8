/*
 * Handler that receives a bitmap decoded on a worker thread and passes it, with the file path as
 * tag, to VersionHelper.setTaggedBitmap.
 */
package belrenor.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class BitmapHandler extends Handler
{
    private BitmapLoader loader;
    private VersionHelper adapter;
    private String tag;

    /**
     * Created inside loadBitmapAsync with the default Handler constructor, so messages run on the
     * looper of the thread that made the request.
     */
    BitmapHandler(BitmapLoader loader, VersionHelper adapter, String tag )
    {
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        
        final Bitmap bitmap = (Bitmap)msg.obj;
        
        this.adapter.setTaggedBitmap( bitmap, this.tag  );
    }
}
