/*
 * Shows and hides a full-screen FrameLayout as a system window for a NetworkService.
 * setOverlayVisible adds or removes the view at most once per state, using the attached flag. On
 * API 19 and later it also sets the system-UI flags and counts shown overlays in the shared
 * Globals.channelMode. It clears those flags only when the count falls back to zero. Also reports
 * a status bar height that depends on whether a navigation bar is detected.
 */
package belrenor.ux;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

import belrenor.classroom.client.R;
import belrenor.common.Globals;
import belrenor.nt.NetworkService;

public class StatusBarOverlay {

    Activity activity;
    private NetworkService service;
    private Resources resources;
    private LayoutInflater inflater;
    private ViewGroup overlayView;
    private WindowManager windowManager;
    private android.view.WindowManager.LayoutParams layoutParams;
    private boolean attached;

    private static void resetStub() {
    }

    /**
     * Recomputes the params and applies them only while attached, since updateViewLayout throws
     * for a view that is not added.
     */
    private void refreshLayout() {
        updateLayoutParams();
        if (attached)
            try {
                windowManager.updateViewLayout(overlayView, layoutParams);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
    }

    private static void initStub() {
    }

    private static void releaseStub() {
    }

    /**
     * Linear search by equals that returns the index of the first match, or -1. Each element's
     * equals is called, so elements must be non-null; a null v never matches.
     */
    public static int indexOf(Object args[], Object v) {
        int count = 0;
        Object values[] = args;
        int length = values.length;
        for (int i = 0; i < length; i++) {
            Object arg = values[i];
            if (arg.equals(v))
                return count;
            count++;
        }

        return -1;
    }

    @SuppressLint("NewApi")
    private void updateLayoutParams() {
        // TYPE_SYSTEM_ERROR on tablets, TYPE_TOAST otherwise
        if (resources.getBoolean(R.bool.isTablet)) {
            layoutParams.type = 2010;

        } else {
            layoutParams.type = 2005;

        }

        layoutParams.format = 1;
        // dismiss keyguard, turn screen on, show when locked, fullscreen, keep screen on
        layoutParams.flags |= 0x680480;

        layoutParams.x = 0;
        layoutParams.y = 0;
        // Starts from the display's reported size, then on API 13 and later takes getRectSize
        // instead.
        Display display = windowManager.getDefaultDisplay();
        layoutParams.width = display.getWidth();
        layoutParams.height = display.getHeight();
        if (android.os.Build.VERSION.SDK_INT >= 13) {
            Rect rect = new Rect();
            display.getRectSize(rect);
            layoutParams.width = rect.width();
            layoutParams.height = rect.height();
        }
    }

    /**
     * Calls Display.getRawHeight by reflection; if that fails, the raw height stays 0 and the
     * answer is false. Otherwise it is true when the raw height exceeds the usable height, as with
     * 1920 raw and 1776 usable.
     */
    private boolean hasNavigationBar() {
        Display display = windowManager.getDefaultDisplay();
        int rawheight = 0;
        try {
            Method method = android.view.Display.class.getMethod("getRawHeight",
                    new Class[0]);
            rawheight = ((Integer) method.invoke(display, new Object[0]))
                    .intValue();
        } catch (Exception exception) {
        }
        return rawheight - display.getHeight() > 0;
    }

    /**
     * Returns 0 when a navigation bar is detected. Otherwise it returns the platform
     * status_bar_height dimension in pixels, or 0 when the platform has none.
     */
    public final int getStatusBarHeight() {
        int statusbarheight = 0;
        if (!hasNavigationBar()) {
            int resourceId = resources.getIdentifier("status_bar_height",
                    "dimen", "android");
            if (resourceId > 0)
                statusbarheight = resources.getDimensionPixelSize(resourceId);
        }
        return statusbarheight;
    }

    public final void setActivity(Activity activity1) {
        activity = activity1;
    }

    public final void setOverlayVisible(Boolean visible) {
        if (visible.booleanValue()) {
            // The attached check stops a second addView of the same view, which would throw.
            if (!attached)
                try {
                    updateLayoutParams();

                    if (android.os.Build.VERSION.SDK_INT >= 19) {
                        // immersive sticky fullscreen, navigation hidden
                        overlayView.setSystemUiVisibility(5894);
                    }

                    windowManager.addView(overlayView, layoutParams);
                    // Counted only on API 19 and later, matching the decrement when hiding.
                    if (android.os.Build.VERSION.SDK_INT >= 19)
                        Globals.channelMode++;
                    // Set only after addView succeeds, so a failed add is retried on the next
                    // call.
                    attached = true;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
        } else if (!visible.booleanValue() && attached)
            try {
                if (Build.VERSION.SDK_INT >= 19) {
                    Globals.channelMode--;
                    // Clamped at zero; the system-UI flags are cleared only when no shown overlay
                    // still counts.
                    if (Globals.channelMode <= 0) {
                        Globals.channelMode = 0;
                        overlayView.setSystemUiVisibility(0);
                    }
                }
                windowManager.removeView(overlayView);
                // Cleared only after removeView succeeds.
                attached = false;
            } catch (Exception exception1) {
                exception1.printStackTrace();
            }
    }

    public StatusBarOverlay() {
    }

    /**
     * Builds the overlay view and its params once; touches on the overlay go to an
     * OverlayTouchListener bound to this instance.
     */
    public StatusBarOverlay(NetworkService networkservice) {
        attached = false;
        service = networkservice;
        resources = service.getResources();
        LayoutInflater.from(service);
        overlayView = new FrameLayout(service);
        overlayView.setOnTouchListener(new OverlayTouchListener(this));
        // "window" is the name behind Context.WINDOW_SERVICE.
        windowManager = (WindowManager) service.getSystemService("window");
        layoutParams = new android.view.WindowManager.LayoutParams();
        updateLayoutParams();
    }

}
