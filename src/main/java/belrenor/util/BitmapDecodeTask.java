/*
 * Background job that decodes an image file at a reduced size through BitmapLoader. It sends the
 * result to a Handler for display on that handler's thread, then offers the bitmap to the loader's
 * cache.
 */
package belrenor.util;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;

final class BitmapDecodeTask implements Runnable
{
	private BitmapLoader loader;
    private String path;
    private Point size;
    private Handler handler;

    BitmapDecodeTask(BitmapLoader loader, String path, Point size, Handler handler )
    {
        this.loader = loader;
        this.path = path;
        this.size = size;
        this.handler = handler;
    }

    @Override
    public final void run()
    {
        // A null target size becomes 0 by 0, which decodeSampled treats as full resolution with no
        // downsampling.
        final Bitmap bitmap = loader.decodeSampled( this.path, this.size == null ? 0 : this.size.x, this.size == null ? 0 : this.size.y );
        
        final Message msg = this.handler.obtainMessage();
        
        msg.obj =  bitmap;
        this.handler.sendMessage(msg);

        // putCache ignores null, so a failed decode is still posted, as null, but is never cached.
        this.loader.putCache(this.path, bitmap);
    }
}
