/*
 * Forwards the TextureView's surface lifecycle into the VideoDecoderPool reached through the
 * view's owner field. When a surface appears it records its size and texture, and rebuilds the
 * renderer if decoder setup has already run. On destroy it clears the texture and detaches the
 * renderer; on resize it rescales the render width and relays the new layout. DecoderHandler waits
 * on the surfaceTexture field that this class sets.
 */
package belrenor.ux.student.preview;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.TextureView;
import android.view.View;

final class SurfaceListener implements TextureView.SurfaceTextureListener
{
    private ZoomTextureView view;
    private VideoDecoderPool owner;

    SurfaceListener(ZoomTextureView zoomTextureView, VideoDecoderPool owner)
    {
       view = zoomTextureView;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height)
    {
        View parent = (View) view.owner.textureView.getParent();
        Log.d("monitor", "onSurfaceTextureAvailable, width:" + width + " height:" + height + " parentWidth:" + parent.getWidth() + " parentHeight:" + parent.getHeight()
                + " mMediaCodecDecoder:" + view.owner.decoder);
        // A renderer only needs recreating here once DecoderHandler has run; before that,
        // DecoderHandler builds the renderer itself.
        if (view.owner.surfaceReady)
        {
            view.owner.renderer = new TextureRenderer(surface, (width - view.owner.renderWidth) / 2, 0, view.owner.renderWidth, height);
            view.owner.renderer.setSurface(view.owner.sharedTexture);
        }
        view.owner.viewWidth = width;
        view.owner.viewHeight = height;
        // Assigned after the size fields, which DecoderHandler reads once it sees a non-null
        // texture.
        view.owner.surfaceTexture = surface;
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface)
    {
        Log.d("monitor", "onSurfaceTextureDestroyed, mTextureSurfaceRenderer:" + view.owner.renderer + " surface:" + surface);
        
        view.owner.surfaceTexture = null;
        if (view.owner.renderer != null)
        {
            view.owner.renderer.setSurface(null);
            view.owner.renderer = null;
        }
        // Returning false tells the TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height)
    {
        Log.d("monitor", "onSurfaceTextureSizeChanged, width:" + width + " height:" + height);

        // Scales width with the height change to keep the aspect ratio: renderWidth 810 at height
        // 1080 becomes 405 at height 540.
        view.owner.renderWidth = (view.owner.renderWidth * height / view.owner.viewHeight);
        view.owner.viewWidth = width;
        view.owner.viewHeight = height;
        if (view.owner.renderer != null)
        {
            view.owner.renderer.setLayout((view.owner.viewWidth - view.owner.renderWidth) / 2, 0, view.owner.renderWidth, view.owner.viewHeight,view. owner.rotation);
        }
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface)
    {
    }
}
