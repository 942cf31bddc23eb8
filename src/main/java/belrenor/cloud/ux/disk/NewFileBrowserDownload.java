package belrenor.cloud.ux.disk;

import android.content.Context;
import android.util.AttributeSet;

import java.io.File;

import belrenor.cloud.files.FileUtils;
import belrenor.cloud.http.entity.FileInfo;
import belrenor.cloud.ux.common.EditTextDialog;

/** The disk screen's "my downloads" tab: the download folder, with folder, rename and delete. */
public class NewFileBrowserDownload extends FileBrowserDownload {
    public NewFileBrowserDownload(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBrowserListener(BrowserSelectionListener listener) {
        setSelectionListener(listener);
    }

    public void createFolder(String name, EditTextDialog dialog) {
        dialog.dismiss();
        new File(currentPath, name).mkdirs();
        refresh();
    }

    public void rename(String name, EditTextDialog dialog) {
        dialog.dismiss();
        File file = new File(adapter.getSelectedDatas().get(0).Path);
        file.renameTo(new File(file.getParentFile(), name));
        refresh();
    }

    public void deleteSelected() {
        for (FileInfo info : adapter.getSelectedDatas()) {
            File file = new File(info.Path);
            if (file.isDirectory()) {
                FileUtils.deleteRecursively(file);
            } else {
                file.delete();
            }
        }
        refresh();
    }

    public void clearAll() {
        for (FileInfo info : adapter.getDataShowList()) {
            File file = new File(info.Path);
            if (file.isDirectory()) {
                FileUtils.deleteRecursively(file);
            } else {
                file.delete();
            }
        }
        refresh();
    }
}
