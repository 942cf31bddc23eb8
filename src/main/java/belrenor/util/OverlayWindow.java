/*
 * Manages a full-screen system window that is built from a NetworkService context and forwards its
 * touches to an activity through OverlayTouchListener. setAttachedVisible adds and removes the
 * window and recomputes its layout parameters before each add. On API 19 and later it also keeps a
 * count in AppConfig.displayModeFlag, shared by all instances, so the system UI flags are reset
 * only when that count reaches 0. The static helpers read and write fixed-length UnicodeLittle
 * strings, chars and UUIDs in ByteBuffers and do not depend on any instance.
 */
package belrenor.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

import belrenor.classroom.client.R;
import belrenor.common.AppConfig;
import belrenor.network.NetworkService;

public class OverlayWindow {
    /**
     * Target of forwarded touches; it is package-visible so OverlayTouchListener can read it, and
     * it stays null until setActivity is called.
     */
    Activity activity;
    /**
     * Set only after addView returns and cleared only after removeView returns, so repeated show
     * or hide requests do nothing.
     */
    private boolean attached;
    private ViewGroup overlayView;
    private NetworkService service;
    private Resources resources;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private LayoutInflater inflater;

    /**
     * Sets no fields; only the service constructor prepares the view, the window manager and the
     * layout parameters.
     */
    public OverlayWindow() {
    }

    public OverlayWindow(NetworkService mService) {
        this.attached = false;
        this.service = mService;
        this.resources = this.service.getResources();
        LayoutInflater.from(this.service);
        // The overlay content is an empty FrameLayout that carries the touch listener.
        this.overlayView = new FrameLayout(this.service);
        this.overlayView.setOnTouchListener(new OverlayTouchListener(this));
        this.windowManager = (WindowManager) this.service.getSystemService("window");
        this.layoutParams = new WindowManager.LayoutParams();
        // The parameters are filled in now, but the window is not added until
        // setAttachedVisible(true) is called.
        updateLayoutParams();
    }

    /**
     * len counts bytes, not chars, so a 20-byte field decodes to 10 chars.
     */
    public static String readString(ByteBuffer buffer, int len) {
        return readStringWithCharset(buffer, len, "UnicodeLittle");
    }

    /**
     * The len bytes are taken from the buffer before decoding, so the position advances even when
     * the charset is unsupported and null is returned. If fewer than len bytes remain, get throws
     * BufferUnderflowException.
     */
    public static String readStringWithCharset(ByteBuffer buffer, int len, String charset) {
        String string = null;
        byte[] bytes = new byte[len];
        buffer.get(bytes, 0, len);
        try {
            string = new String(bytes, charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return string;
    }

    /**
     * Copies the source from index 0 to its limit into a new heap buffer of the same capacity. The
     * source is left rewound, and the copy is flipped so it reads from 0 to the number of bytes
     * copied. Example: a source with capacity 16 and limit 10 gives a copy holding 10 bytes, with
     * limit 10.
     */
    private static ByteBuffer copyBuffer(ByteBuffer buffer) {
        ByteBuffer allocate = ByteBuffer.allocate(buffer.capacity());
        ((Buffer) buffer).rewind();
        allocate.put(buffer);
        ((Buffer) buffer).rewind();
        ((Buffer) allocate).flip();
        return allocate;
    }

    /**
     * Appends all of byteBuffer, from 0 to its limit, at buffer's current position, then flips
     * buffer so it reads from 0 to the end of what was written. byteBuffer ends rewound; if buffer
     * lacks room, put throws BufferOverflowException.
     */
    private static void transferBuffer(ByteBuffer buffer, ByteBuffer byteBuffer) {
        ((Buffer) byteBuffer).rewind();
        buffer.put(byteBuffer);
        ((Buffer) byteBuffer).rewind();
        ((Buffer) buffer).flip();
    }

    /**
     * Writes 16 bytes, most significant half first; the byte order set here stays on the buffer
     * for every later call.
     */
    private static void writeUuid(ByteBuffer buffer, UUID uuid) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putLong(uuid.getMostSignificantBits());
        buffer.putLong(uuid.getLeastSignificantBits());
    }

    /**
     * Each char takes two bytes in the buffer's current order; a null array writes nothing.
     */
    public static void writeChars(ByteBuffer buffer, char[] cArr) {
        if (cArr != null) {
            for (char putChar : cArr) {
                buffer.putChar(putChar);
            }
        }
    }

    /**
     * Example: a 16-byte field holding "ab" followed by NULs decodes to 8 chars and returns "ab".
     */
    public static String readFixedString(ByteBuffer buffer, int len) {
        String readStringWithCharset = readStringWithCharset(buffer, len, "UnicodeLittle");
        // Cuts at the first NUL character; a field without one is returned whole.
        int end = readStringWithCharset.indexOf(0);
        return end < 0 ? readStringWithCharset : readStringWithCharset.substring(0, end);
    }

    // Reads a fixed field of len bytes.
    public static String readFixedStringWithCharset(ByteBuffer buffer, int len, String charset) {
        // Returns null when the charset is unsupported; the len bytes are consumed either way.
        String readStringWithCharset = readStringWithCharset(buffer, len, charset);
        if (readStringWithCharset == null) {
            return null;
        }
        // Cuts at the first NUL; a field without one is returned whole.
        int end = readStringWithCharset.indexOf(0);
        return end < 0 ? readStringWithCharset : readStringWithCharset.substring(0, end);
    }

    /**
     * Java evaluates arguments left to right, so the first long becomes the most significant bits,
     * matching writeUuid; the buffer is left little-endian.
     */
    private static UUID readUuid(ByteBuffer buffer) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        return new UUID(buffer.getLong(), buffer.getLong());
    }

    /**
     * The new parameters are pushed to the window manager only while attached, because
     * updateViewLayout on a view that was never added throws; errors are printed, not rethrown.
     */
    private void refreshLayout() {
        updateLayoutParams();
        if (this.attached) {
            try {
                this.windowManager.updateViewLayout(this.overlayView, this.layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint({"NewApi"})
    private void updateLayoutParams() {
        // A boolean resource chooses between two window types, one for tablets and one for other
        // devices.
        if (this.resources.getBoolean(R.bool.isTablet)) {
            this.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        } else {
            this.layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        this.layoutParams.format = PixelFormat.RGBA_8888;
        WindowManager.LayoutParams layoutParams = this.layoutParams;
        // Because the flags are OR-ed in, repeated calls leave the same bits set and never clear
        // bits set elsewhere.
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        this.layoutParams.x = 0;
        this.layoutParams.y = 0;
        // getWidth and getHeight give the size below API 13; from API 13 on, getRectSize replaces
        // them.
        Display defaultDisplay = this.windowManager.getDefaultDisplay();
        this.layoutParams.width = defaultDisplay.getWidth();
        this.layoutParams.height = defaultDisplay.getHeight();
        if (Build.VERSION.SDK_INT >= 13) {
            Rect rect = new Rect();
            defaultDisplay.getRectSize(rect);
            this.layoutParams.width = rect.width();
            this.layoutParams.height = rect.height();
        }
    }

    // True when the raw display height exceeds the usable height.
    private boolean hasNavigationBar() {
        boolean z = false;
        Display defaultDisplay = this.windowManager.getDefaultDisplay();
        int i = 0;
        // getRawHeight is looked up by reflection. If the lookup fails, i stays 0, the difference
        // is negative and the result is false. Example: a raw height of 1920 against 1794 usable
        // gives true.
        try {
            i = ((Integer) Display.class.getMethod("getRawHeight", new Class[0]).invoke(defaultDisplay, new Object[0])).intValue();
        } catch (Exception e) {
        }
        if (i - defaultDisplay.getHeight() > 0) {
            z = true;
        }
        return z;
    }

    public final void setActivity(Activity mActivity) {
        this.activity = mActivity;
    }

    /**
     * Takes a boxed Boolean, so a null argument throws when it is unboxed.
     */
    public final void setAttachedVisible(Boolean show) {
        if (show.booleanValue()) {
            if (!this.attached) {
                try {
                    updateLayoutParams();
                    // The immersive flags are set before addView, so they are already in place
                    // when the window appears.
                    if (Build.VERSION.SDK_INT >= 19) {
                        this.overlayView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN);
                    }
                    this.windowManager.addView(this.overlayView, this.layoutParams);
                    if (Build.VERSION.SDK_INT >= 19) {
                        // The count goes up only after addView returns, so a failed add leaves it
                        // unchanged.
                        AppConfig.displayModeFlag++;
                    }
                    this.attached = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (!show.booleanValue() && this.attached) {
            try {
                if (Build.VERSION.SDK_INT >= 19) {
                    // The shared count is clamped at 0, and the system UI flags are reset only
                    // once no counted overlay remains.
                    AppConfig.displayModeFlag--;
                    if (AppConfig.displayModeFlag <= 0) {
                        AppConfig.displayModeFlag = 0;
                        this.overlayView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }
                // If removeView throws, attached stays true, so a later hide will try the removal
                // again.
                this.windowManager.removeView(this.overlayView);
                this.attached = false;
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Returns 0 when a navigation bar is detected or the platform dimension is not found;
     * otherwise returns the status bar height in pixels.
     */
    public final int getStatusBarHeight() {
        int i2 = 0;
        if (!hasNavigationBar()) {
            int identifier = this.resources.getIdentifier("status_bar_height", "dimen", "android");
            if (identifier > 0) {
                i2 = this.resources.getDimensionPixelSize(identifier);
            }
        }
        return i2;
    }
}
