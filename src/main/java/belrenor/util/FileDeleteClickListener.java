/*
 * Turns a click on a row's delete button into that row's position and emits it on the list's
 * pendingIndices channel. FileListAdapter.getView creates one of these for each bound row and
 * passes in the adapter, which gives it access to the list.
 */
package belrenor.util;

import android.util.Log;
import android.view.View;

final class FileDeleteClickListener implements View.OnClickListener {
    private FileListAdapter adapter;

    FileDeleteClickListener(FileListAdapter mAdapter) {
        this.adapter = mAdapter;
    }

    @Override
    public final void onClick(View view) {
        View levelItem = (View) view.getParent();
        // The position is looked up only when the button's parent exists and that parent also has
        // a parent.
        if (!(levelItem == null || levelItem.getParent() == null)) {
            int num = this.adapter.fileList.getPositionForView(levelItem);
            Log.d("ClassroomApp", "OnClickListener, onClick " + num);
            // The position goes out boxed in a one-element Object array, the same shape
            // FileItemTouchListener emits on selectedIndices.
            this.adapter.fileList.pendingIndices.emit(new Object[]{Integer.valueOf(num)});
        }
    }
}
