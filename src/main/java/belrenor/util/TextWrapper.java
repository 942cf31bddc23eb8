package belrenor.util;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * Saves pictures as screenshots: ScreenshotTask writes the PNG under appDataPath/Screenshots and
 * keeps a notification up while it saves.
 */
public final class TextWrapper {
    private final Context context;
    private final NotificationManager notificationManager;

    public TextWrapper(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Saves bitmap in the background; finisher (may be null) runs on this thread when done. The
     * three flags are not used here.
     */
    public void saveScreenshot(Bitmap bitmap, boolean flag1, Runnable finisher, boolean flag2, boolean flag3) {
        ScreenshotData data = new ScreenshotData();
        data.context = context;
        data.bitmap = bitmap;
        data.size = context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
        data.callback = finisher;
        new ScreenshotTask(context, data, notificationManager, 0).execute(data);
    }
}
