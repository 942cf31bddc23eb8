package belrenor.cloud.ux.disk;

import android.content.Context;
import android.util.AttributeSet;

import belrenor.cloud.files.FileUtils;

/** All files of this device's storage. */
public class FileBrowserAll extends FileBrowserDownload {
    public FileBrowserAll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String rootPath() {
        return FileUtils.externalStoragePath;
    }
}
