/*
 * Saves a screenshot bitmap as a PNG through MediaStore and reports the outcome in a notification.
 * The constructor runs on the thread that creates the task. It fixes the file path from the
 * current time, builds a desaturated square preview and posts a saving notification under ID 3.
 * doInBackground writes the image and records the status and uri in the ScreenshotData.
 * onPostExecute then replaces the notification with either a failure notice or a tappable saved
 * notice that reuses the same builder, and finally runs the data's callback.
 */
package belrenor.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import belrenor.classroom.client.R;
import belrenor.common.AppConfig;

final class ScreenshotTask extends AsyncTask {
    private static final String PATH_FORMAT = "%s/%s/%s-%s";
    private static final String DIR_NAME = "Screenshots";
    private static final String FILE_FORMAT = "%s.png";
    /**
     * Static, so it flips once per task across all instances.
     */
    private static boolean toggle;
    private int notificationId;
    private String filePath;
    private String fileName;
    private long timestamp;
    private NotificationManager notificationManager;
    private Notification.Builder builder;
    private Notification.BigPictureStyle style;

    ScreenshotTask(Context context, ScreenshotData data, NotificationManager notificationManager, int mNotificationId) {
        Resources resources = context.getResources();
        this.timestamp = System.currentTimeMillis();
        Date date = new Date(this.timestamp);
        String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(date);
        String timeStr = new SimpleDateFormat("HH-mm-ss").format(date);
        String appDataPath = AppConfig.appDataPath;
        this.fileName = String.format(FILE_FORMAT, timeStr);
        // Example: a task started at 14-05-09 writes
        // <appDataPath>/Screenshots/<yyyy-MM-dd>/14-05-09.png, so two tasks started in the same
        // second get the same path.
        this.filePath = String.format(PATH_FORMAT, appDataPath, DIR_NAME, dateStr, this.fileName);
        File file = new File(String.format("%s/%s/%s", appDataPath, DIR_NAME, dateStr));
        if (!file.exists()) {
            file.mkdirs();
        }
        int width = data.bitmap.getWidth();
        int height = data.bitmap.getHeight();
        int smallBitmapSize = data.size;
        // Despite its name, this holds the smaller side; the preview is a square of that size.
        int max = width < height ? width : height;
        Bitmap bigBitmap = Bitmap.createBitmap(max, max, data.bitmap.getConfig());
        Canvas canvas = new Canvas(bigBitmap);
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        // A saturation of 0.25 keeps a quarter of the original color strength.
        colorMatrix.setSaturation(0.25f);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        Matrix matrix = new Matrix();
        // Centers the source on the square and crops the longer side. Example: a 1080x1920 bitmap
        // gives max 1080 and a translation of (0, -420).
        matrix.postTranslate((float) ((max - width) / 2), (float) ((max - height) / 2));
        canvas.drawBitmap(data.bitmap, matrix, paint);
        canvas.drawColor(1090519039);
        // The thumbnail is a data.size square scaled from the preview; it becomes the large icon
        // only for the notifications posted later.
        Bitmap smallBitmap = Bitmap.createScaledBitmap(bigBitmap, smallBitmapSize, smallBitmapSize, true);
        // Alternates a trailing space on the ticker text, so consecutive tasks get different
        // ticker strings.
        toggle = !toggle;
        // The ID is fixed, so each notification from any task replaces the one before it.
        this.notificationId = 3;
        this.notificationManager = notificationManager;
        this.builder = new Notification.Builder(context).setTicker(resources.getString(R.string.screenshot_saving_title) + (toggle ? " " : "")).setContentTitle(resources.getString(R.string.screenshot_saving_title)).setContentText(resources.getString(R.string.screenshot_saving_text)).setSmallIcon(R.drawable.icon_notification).setWhen(System.currentTimeMillis());
        if (Build.VERSION.SDK_INT >= 16) {
            this.style = new Notification.BigPictureStyle().bigPicture(bigBitmap);
            this.builder.setStyle(this.style);
        }
        Notification notification = this.builder.getNotification();
        // Sets this bit on the saving notification only; notifyResult clears it again on success.
        notification.flags |= 32;
        this.notificationManager.notify(this.notificationId, notification);
        // Set after the first notify, so the saving notification has no large icon while the later
        // saved one does.
        this.builder.setLargeIcon(smallBitmap);
        if (Build.VERSION.SDK_INT >= 16) {
            this.style.bigLargeIcon((Bitmap) null);
        }
    }

    /**
     * Needs exactly one data item, otherwise returns null. Any exception during the insert, the
     * write or the size update sets status 1 and leaves uri unset.
     */
    private ScreenshotData saveScreenshot(ScreenshotData... dataArr) {
        if (dataArr.length != 1) {
            return null;
        }
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_FOREGROUND);
        Context context = dataArr[0].context;
        Bitmap bitmap = dataArr[0].bitmap;
        context.getResources();
        String MIME_TYPE = "image/png";
        Uri dataPath;
        try {
            Uri uri;
            ContentValues values = new ContentValues();
            ContentResolver resolver = context.getContentResolver();
            // _data points the MediaStore row at filePath, and the later _size update measures
            // that same file.
            values.put("_data", this.filePath);
            values.put("title", this.fileName);
            values.put("_display_name", this.fileName);
            values.put("datetaken", Long.valueOf(this.timestamp));
            values.put("date_added", Long.valueOf(this.timestamp));
            values.put("date_modified", Long.valueOf(this.timestamp));
            values.put("mime_type", MIME_TYPE);
            dataPath = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            uri = dataPath;
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType(MIME_TYPE);
            shareIntent.putExtra("android.intent.extra.STREAM", uri);
            Intent.createChooser(shareIntent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            OutputStream outputStream = resolver.openOutputStream(uri);
            // The stream is flushed and closed before the size is read, so the recorded length is
            // that of the finished file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            values.clear();
            values.put("_size", Long.valueOf(new File(this.filePath).length()));
            resolver.update(uri, values, null, null);
            dataArr[0].uri = uri;
            dataArr[0].status = 0;
        } catch (Exception e) {
            dataArr[0].status = 1;
        }
        return dataArr[0];
    }

    private void notifyResult(ScreenshotData data) {
        Notification notification;
        // Any status above 0 counts as failure; this path uses a fresh builder, so the failure
        // notice carries no preview.
        if (data.status > 0) {
            Context context = data.context;
            NotificationManager notificationManager = this.notificationManager;
            Resources resources = context.getResources();
            notification = new Notification.Builder(context).setTicker(resources.getString(R.string.screenshot_failed_title)).setContentTitle(resources.getString(R.string.screenshot_failed_title)).setContentText(resources.getString(R.string.screenshot_failed_text)).setSmallIcon(R.drawable.icon_notification).setWhen(System.currentTimeMillis()).setAutoCancel(true).getNotification();
            notificationManager.notify(this.notificationId, notification);
        } else {
            Resources resources2 = data.context.getResources();
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(data.uri, "image/png");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Reuses the constructor's builder, which keeps the preview style and the thumbnail
            // large icon; a tap opens the saved image through a VIEW intent typed image/png.
            this.builder.setContentTitle(resources2.getString(R.string.screenshot_saved_title)).setContentText(resources2.getString(R.string.screenshot_saved_text)).setContentIntent(PendingIntent.getActivity(data.context, 0, intent, PendingIntent.FLAG_IMMUTABLE)).setWhen(System.currentTimeMillis()).setAutoCancel(true);
            notification = this.builder.getNotification();
            // -33 is ~32, so this clears only the bit set in the constructor.
            notification.flags &= -33;
            this.notificationManager.notify(this.notificationId, notification);
        }
        // Runs after either outcome, once the notification is posted; onPostExecute calls this on
        // the main thread.
        if (data.callback != null) {
            data.callback.run();
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The cast needs execute to receive a real ScreenshotData[], for example
        // execute((Object[]) dataArray). Passing loose ScreenshotData arguments builds an Object[]
        // instead, and the cast throws ClassCastException.
        return saveScreenshot((ScreenshotData[]) params);
    }

    @Override
    protected final void onPostExecute(Object data) {
        notifyResult((ScreenshotData) data);
    }
}
