/*
 * Combines a fixed-capacity LIFO object pool (acquire and recycle over pool and size) with an
 * H.264 preview pipeline. The pipeline feeds compressed frames into a shared static MediaCodec
 * that renders into a shared SurfaceTexture. startRender either posts a Rect to DecoderHandler for
 * first-time setup or, once surfaceReady, refits the layout directly; queueFrame then pushes
 * frames in and drains output to the surface. The decoder, shared texture, output Surface and
 * visible rect are static, so every instance uses the same codec and texture. releaseDecoder tears
 * the codec down and clears surfaceReady, so the next startRender repeats setup.
 */
package belrenor.ux.student.preview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.os.Handler;
import android.os.Message;
import android.support.v4.media.a.j;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import java.nio.ByteBuffer;

@SuppressLint("NewApi")
public class VideoDecoderPool<T>
{
    private static final String mimeType = "video/avc";
    private static final int frameRate = 30;
    private static int retryCount = 11;

    /**
     * Static so a single codec is shared; DecoderHandler creates one only while this is null.
     */
    static MediaCodec decoder = null;
    ZoomTextureView textureView;
    j player;
    public Object[] pool;
    public int size;
    private int frameIndex;
    TextureRenderer renderer;
    SurfaceTexture surfaceTexture;
    boolean surfaceReady = false;
    private Handler handler;
    int viewWidth;
    int viewHeight;
    static SurfaceTexture sharedTexture;
    static Surface outputSurface;
    int rotation;
    int renderWidth;
    static Rect visibleRect;

    private TextureView createView(Activity context)
    {
        if (sharedTexture == null)
        {
            // Only the first call creates the texture; later views reuse the same static instance.
            sharedTexture = new DummySurfaceTexture(this, 0);
            sharedTexture.detachFromGLContext();
        }
        textureView = new ZoomTextureView(this, context, null);
        return textureView;
    }

    private VideoDecoderPool()
    {
    }
    
    private VideoDecoderPool(j player)
    {
        surfaceReady = false;
        // Starting at 1 gives the first queued frame a timestamp of 1000000 / 30 = 33333 µs.
        frameIndex = 1;
        handler = new DecoderHandler(this);
        this.player = player;
    }

    public VideoDecoderPool(int maxSize)
    {
        // Rejecting zero or negative sizes guarantees the pool array has at least one slot.
        if (maxSize <= 0)
        {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        pool = new Object[maxSize];
    }

    /**
     * Returns selection unchanged when template is empty, and template when selection is empty;
     * otherwise both are parenthesised and joined, so "a=1" and "b=2" give "(a=1) AND (b=2)".
     */
    private static String joinWithAnd(String template, String selection)
    {
        if (!TextUtils.isEmpty(template))
        {
            if (TextUtils.isEmpty(selection))
            {
                selection = template;
            }
            else
            {
                selection = "(" + template + ") AND (" + selection + ")";
            }
        }
        return selection;
    }
    /**
     * Takes the smaller of the width and height scale factors so the video fits inside the view,
     * and keeps only the resulting width. Example: view 1080x1920 and rect 1920x1080 give ratios
     * 0.5625 and 1.78, so renderWidth = 1920 * 0.5625 = 1080.
     */
    void fitVideoToRect(Rect srcRect){
        visibleRect = srcRect;
        float wRatio = (float) viewWidth / srcRect.width();
        float hRatio = (float) viewHeight / srcRect.height();
        
        if(!(wRatio < hRatio)) wRatio = hRatio;
        
        renderWidth = (int) (srcRect.width() * wRatio);
        
    }
    /**
     * Returns target itself when source is null or empty; otherwise a new array of source's
     * elements followed by target's. A null target with a non-empty source throws
     * NullPointerException.
     */
    private static String[] concatArrays(String[] source, String[] target)
    {
        if ((source == null) || (source.length == 0))
        {
            return target;
        }
        String[] result = new String[source.length + target.length];
        System.arraycopy(source, 0, result, 0, source.length);
        System.arraycopy(target, 0, result, source.length, target.length);
        return result;
    }
    /**
     * Resets rotation to 0 before laying out. On first use the Rect is posted, so the blocking
     * surface wait and codec setup run later on the handler's thread; later calls only refit and
     * relay the layout.
     */
    private void startRender(Rect rect)
    {
        Log.d("monitor", "init " + surfaceReady);
        rotation = 0;
        // 用handler传值来做
        if (!surfaceReady)
        {
            Message msg = new Message();
            msg.obj = rect;
            handler.sendMessage(msg);
        }
        else
        {
            fitVideoToRect(rect);
            renderer.setLayout((viewWidth - renderWidth) / 2, 0, renderWidth, viewHeight, rotation);
            Log.d("monitor", "else ---- surfaceview, w:" + renderWidth + " rect w:" + rect.width() + " h:" + rect.height() + " mParent, w:" + viewWidth + " h:" + viewHeight);
        }
    }
    /**
     * Compares by identity (==), not equals, and only over the first size slots.
     */
    private boolean contains(T obj){
        boolean inPool = false;
        for (int i = 0; i < size; i++) {
            if (pool[i] == obj) {
                inPool = true;
                break;
            }
        }
        return inPool;
        
    }
    /**
     * Pops from the top of the stack (index size - 1) and nulls that slot so the pool keeps no
     * stale reference; returns null when empty and never allocates.
     */
    public T acquire() {
        T element;
        if (size > 0) {
            int lastPooledIndex = size - 1;
            element = (T) pool[lastPooledIndex];
            pool[lastPooledIndex] = null;
            size--;
        } else {
            element = null;
        }
        return element;
    }
    private void sendRectMessage(Rect rect){
        Message msg = new Message();
        msg.obj = rect;
        
        handler.sendMessage(msg);
        
    }
    /**
     * stop has to precede release. Nulling the static field lets the next DecoderHandler run
     * create a new codec, and clearing surfaceReady routes the next startRender back through the
     * handler.
     */
    private void releaseDecoder(){
        Log.d("monitor", "deinit");
        if (decoder != null) {
            decoder.stop();
            decoder.release();
            decoder = null;
        }
        surfaceReady = false;
    }

    private int rotateLeft(){
        // Adding 360 keeps the result in 0..270, so from 0 it gives 270.
        rotation = (rotation - 90 + 360) % 360;
        // A quarter turn swaps the aspect, so the new width is viewHeight squared over the old
        // width: height 1080 and width 810 give 1440.
        renderWidth = viewHeight * viewHeight / renderWidth;
        renderer.setLayout((viewWidth - renderWidth) / 2, 0, renderWidth, viewHeight, rotation);
        Log.d("monitor", "mViewWidth:" + viewWidth + " w:" + renderWidth + " h:" + viewHeight);
        return rotation;
    }
    private int rotateRight(){
        // From 270 the sum is 270 + 90 + 360 = 720, which wraps to 0.
        rotation = (rotation + 90 + 360) % 360;
        renderWidth = viewHeight * viewHeight / renderWidth;
        renderer.setLayout((viewWidth - renderWidth) / 2, 0, renderWidth, viewHeight, rotation);
        Log.d("monitor", "mViewWidth:" + viewWidth + " w:" + renderWidth + " h:" + viewHeight);
        return rotation;
    }
    public final void queueFrame(ByteBuffer frame) {
        // Frames that arrive before the codec exists, or null frames, are dropped silently.
        if(decoder == null || frame == null) return;
        frame.position(0);
        frame.limit(frame.limit());

        int inputBufferIndex;
        try
        {
            // A timeout of -1 waits indefinitely for a free input slot; an IllegalStateException,
            // as thrown when the codec is not executing, drops the frame.
            inputBufferIndex = decoder.dequeueInputBuffer(-1);
        }
        catch (IllegalStateException e)
        {
            Log.w("monitor", "--------------- dequeueInputBuffer exception inputBufferIndex:" + "----------" + 0);
            return;
        }
        ByteBuffer[] inputBuffers = decoder.getInputBuffers();

        if (inputBufferIndex >= 0)
        {
            ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
            inputBuffer.clear();

            // put copies from the frame's position to its limit, which is why position was reset
            // to 0 above.
            inputBuffer.put(frame);
            // The timestamp is in microseconds and assumes 30 fps; frameIndex 30 gives 1000000.
            // The size passed is the frame's limit.
            decoder.queueInputBuffer(inputBufferIndex, 0, frame.limit(), frameIndex * 1000000L / frameRate, 0);  
            frameIndex += 1;
        }

        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        // Timeout 0 polls without waiting. Each available output buffer is released with render
        // true, which sends it to the output Surface; negative info codes such as a format change
        // end the loop.
        int outputBufferIndex = decoder.dequeueOutputBuffer(bufferInfo, 0);

        while (outputBufferIndex >= 0) {
            decoder.releaseOutputBuffer(outputBufferIndex, true);
            outputBufferIndex = decoder.dequeueOutputBuffer(bufferInfo, 0);
        }
    }

    /**
     * Throws if this exact instance is already pooled; returns false, storing nothing, when the
     * pool is full.
     */
    public boolean recycle(T element){
        if (contains(element)) {
            throw new IllegalStateException("Already in the pool!");
        }
        boolean added = false;
        if (size < pool.length) {
            pool[size] = element;
            size++;
            added = true;
        }
        return added;
    }
}
