/*
 * A SurfaceTexture built on texture name 0 whose release() does nothing, so the one shared
 * instance outlives any release call.
 */
package belrenor.ux.student.preview;

import android.annotation.SuppressLint;
import android.graphics.SurfaceTexture;

@SuppressLint("Override")
@SuppressWarnings("deprecation")
final class DummySurfaceTexture extends SurfaceTexture
{
    DummySurfaceTexture(VideoDecoderPool owner, int texName)
    {
        super(0);
    }

    @SuppressLint("NewApi")
    @Override
    public final void release()
    {
    }
}
