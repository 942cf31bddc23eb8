/*
 * Builds storage paths that end in a separator. They point into external storage when it is
 * reported as mounted, and into the app's private files directory otherwise. The mount check asks
 * the platform for the external storage state.
 */
package belrenor.cloud.files;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import belrenor.common.RemoteSettingManager;

public final class StorageUtils {

    private static String getStoragePath(Context context) {
        if (RemoteSettingManager.isExternalStorageMounted()) {
            return Environment.getExternalStorageDirectory() + File.separator;
        } else {
            return context.getFilesDir().getAbsolutePath() + File.separator;
        }
    }

    /**
     * True only for the exact MEDIA_MOUNTED state. Read-only mounts count as not mounted.
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

}
