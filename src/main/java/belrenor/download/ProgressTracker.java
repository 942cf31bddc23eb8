package belrenor.download;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class ProgressTracker {
    DownloadTask task;
    int total;
    long start;

    public ProgressTracker() {
    }

    ProgressTracker(DownloadTask task, long start, int total) {
        this.task = task;
        this.start = start;
        this.total = total;
    }

    private static String getStorageDir(Context context) {
        String result;
        if (isExternalStorageMounted()) {
            result = Environment.getExternalStorageDirectory() + File.separator;
        } else {
            result = context.getFilesDir().getAbsolutePath() + File.separator;
        }
        return result;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    public void notifyProgress(int size, int increase) {
        int progress;

        if (size == 100) {
            for (ProgressTracker tracker : task.listeners) {
                if (tracker != null && tracker.task != task) {
                    tracker.notifyProgress(100, 0);
                }
            }
            task.listeners.clear();
            return;
        }

        for (ProgressTracker tracker : task.listeners) {
            progress = (int) ((start + size / 100.0f * (total - start))
                    / total * 100.0f);
            if (tracker != null && tracker.task != task) {
                tracker.notifyProgress(progress, increase);
            }
        }
    }
}
