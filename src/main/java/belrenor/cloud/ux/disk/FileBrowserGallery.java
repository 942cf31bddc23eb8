package belrenor.cloud.ux.disk;

import android.content.Context;
import android.util.AttributeSet;

import belrenor.cloud.files.FileUtils;
import belrenor.cloud.files.MediaTypes;
import belrenor.cloud.http.entity.FileInfo;
import belrenor.cloud.ux.common.DataListAdapter;

/** The pictures of this device's camera folder. */
public class FileBrowserGallery extends FileBrowserDownload {
    public final DataListAdapter<FileInfo> galleryAdapter = adapter;

    public FileBrowserGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String rootPath() {
        return FileUtils.externalStoragePath + "/DCIM";
    }

    @Override
    protected boolean shows(FileInfo info) {
        return info.IsDirectory || MediaTypes.isImage(info.Name);
    }
}
