/*
 * Image span for chat content that extends EmotionImageSpan and also carries a GifDecoder, which
 * callers attach with setInfo and read back with getInfo.
 */
package belrenor.ux.student.groupchat.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

public class ChatImage extends EmotionImageSpan
{
    /**
     * Stays null until setInfo is called; getInfo returns whatever was stored last, including
     * null.
     */
    private GifDecoder info;

    /**
     * The only constructor open to other classes; every other constructor here is private and just
     * passes its arguments to the matching EmotionImageSpan constructor.
     */
    public ChatImage(Bitmap b)
    {
        super(b);
    }

    private ChatImage(Drawable s)
    {
        super(s);
    }

    private ChatImage(Context context, Bitmap b)
    {
        super(context, b);
    }

    private ChatImage(Context context, Bitmap b, int verticalAlignment)
    {
        super(context, b, verticalAlignment);
    }

    private ChatImage(Context context, Uri uri)
    {
        super(context, uri);
    }

    private ChatImage(Context context, Uri uri, int verticalAlignment)
    {
        super(context, uri, verticalAlignment);
    }

    private ChatImage(Context context, int resourceId)
    {
        super(context, resourceId);
    }

    private ChatImage(Context context, int resourceId, int verticalAlignment)
    {
        super(context, resourceId, verticalAlignment);
    }

    private ChatImage(Drawable d, String source)
    {
        super(d, source);
    }

    private ChatImage(Bitmap b, int verticalAlignment)
    {
        super(b, verticalAlignment);
    }

    private ChatImage(Drawable b, int verticalAlignment)
    {
        super(b, verticalAlignment);
    }

    private ChatImage(Drawable d, String source, int verticalAlignment)
    {
        super(d, source, verticalAlignment);
    }

    public final GifDecoder getInfo()
    {
        return info;
    }

    public final void setInfo(GifDecoder info)
    {
        this.info = info;
    }

}
