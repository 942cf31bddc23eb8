package belrenor.util;

import android.view.View;
import android.widget.AdapterView;

/** A picture picked in the grid: its path goes out through typeHolder and the dialog closes. */
final class ItemClickListener implements AdapterView.OnItemClickListener {
    private final DlgNativePictureBrowse dialog;

    ItemClickListener(DlgNativePictureBrowse dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.typeHolder.a(new Object[]{dialog.imagePaths.get(position)});
        dialog.dismiss();
    }
}
