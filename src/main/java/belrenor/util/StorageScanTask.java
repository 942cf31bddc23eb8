package belrenor.util;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Collects the paths of the pictures on external storage, then tells the dialog's handler.
 */
final class StorageScanTask implements Runnable {
    private final DlgNativePictureBrowse dialog;

    StorageScanTask(DlgNativePictureBrowse dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        ArrayList<String> paths = new ArrayList<>();
        scan(Environment.getExternalStorageDirectory(), paths);
        dialog.imagePaths = paths;
        dialog.handler.sendEmptyMessage(0);
    }

    private static void scan(File dir, ArrayList<String> paths) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.US);
            if (file.isDirectory()) {
                scan(file, paths);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".bmp") || name.endsWith(".gif")) {
                paths.add(file.getPath());
            }
        }
    }
}
