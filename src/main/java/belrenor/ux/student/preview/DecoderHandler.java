/*
 * Runs the deferred decoder setup for a VideoDecoderPool when a message carrying a Rect arrives.
 * It polls up to five times, 100 ms apart, for the pool's surfaceTexture and gives up if none
 * appears. Otherwise it marks the surface ready, sizes the render width to the rect, and builds a
 * TextureRenderer centred horizontally in the view and bound to the shared texture. It then wraps
 * the shared texture in an output Surface once and, while no static decoder exists, creates and
 * starts an H.264 decoder that renders into that Surface, so later queueFrame calls have a codec
 * to feed.
 */
package belrenor.ux.student.preview;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;

@SuppressLint("HandlerLeak")
final class DecoderHandler extends Handler
{
    private VideoDecoderPool owner;

    DecoderHandler(VideoDecoderPool view)
    {
        owner = view;
    }
    @SuppressLint("NewApi")
    @Override
    public final void handleMessage(Message msg)
    {
        // Both senders in VideoDecoderPool put the video Rect in obj.
        Rect rect = (Rect) (msg.obj);
        try
        {
            int i = 0;
            // At most five waits, about 500 ms in all, for SurfaceListener to publish the texture;
            // the thread this handler runs on is blocked meanwhile.
            while (owner.surfaceTexture == null && i < 5) {
                Thread.sleep(100);
                i++;
            }
            
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        Log.d("monitor", "prepareDecoder, mSurfaceTextureShow:" + owner.surfaceTexture);
        if (owner.surfaceTexture == null)
            return;
        /**********使用opengl来做********/
        
        owner.surfaceReady = true;
        owner.fitVideoToRect(rect);
        // The x offset centres the render width: a view 1080 wide with renderWidth 810 gives (1080
        // - 810) / 2 = 135.
        owner.renderer = new TextureRenderer(owner.surfaceTexture, (owner.viewWidth - owner.renderWidth) / 2, 0,
                owner.renderWidth, owner.viewHeight);
        owner.renderer.setSurface(owner.sharedTexture);
        Log.d("monitor", "----width: surfaceview, w:" + owner.viewWidth + " h:" + owner.viewHeight + " rect w:" + rect.width() + " h:" + rect.height());
        /**************************************/
        
        /**********使用视频硬解码***********/
        if (owner.outputSurface == null) {
            owner.outputSurface = new Surface(owner.sharedTexture);
        }
        // 硬解码器，仅仅需要一个起实例化一个
        if(VideoDecoderPool.decoder == null){
            MediaFormat format = MediaFormat.createVideoFormat("video/avc", owner.renderWidth, owner.viewHeight);
            
            try
            {
                //根据类型实例化解码器
                owner.decoder = MediaCodec.createDecoderByType("video/avc");
            }
            catch (IOException e)
            {
                e.printStackTrace();
                return;
            }
            // Configuring with outputSurface sends decoded frames to the shared texture rather
            // than to byte buffers; configure has to precede start.
            owner.decoder.configure(format, owner.outputSurface, null, 0);
            owner.decoder.start();
        }
            
    }

}
