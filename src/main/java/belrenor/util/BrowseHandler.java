package belrenor.util;

import android.os.Handler;
import android.os.Message;

/** Fills the picture grid once the storage scan is done. */
final class BrowseHandler extends Handler {
    private final DlgNativePictureBrowse dialog;

    BrowseHandler(DlgNativePictureBrowse dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        dialog.adapter = new DlgNativePictureBrowse.ImageShowAdapter(dialog, dialog.context, dialog.imagePaths, dialog.gridView);
        dialog.gridView.setAdapter(dialog.adapter);
    }
}
