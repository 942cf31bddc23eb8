/*
 * Handles press feedback and selection for one file row. On press it schedules the list's single
 * shared BackgroundUpdater to run 200 ms later for this row. On release, cancel or an outside
 * touch it removes that runnable and clears the background. A release also emits the row position
 * on selectedIndices.
 */
package belrenor.util;

import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

final class FileItemTouchListener implements View.OnTouchListener {
    private FileListAdapter adapter;
    private View view;

    FileItemTouchListener(FileListAdapter mAdapter, View mView) {
        this.adapter = mAdapter;
        // Stored as the target view that is handed to the shared updater on each press.
        this.view = mView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // One updater is created per list and reused by every row, so only its view field
                // changes from one press to the next.
                if (this.adapter.fileList.listener == null) {
                    this.adapter.fileList.listener = new BackgroundUpdater(this.adapter.fileList);
                }
                this.adapter.fileList.listener.view = this.view;
                // If the finger lifts within 200 ms, removeCallbacks cancels the updater before it
                // runs.
                this.adapter.fileList.postDelayed(this.adapter.fileList.listener, 200);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (this.adapter.fileList.listener != null) {
                    this.adapter.fileList.removeCallbacks(this.adapter.fileList.listener);
                }
                // Clears the background of the touched view, which is the same row item this
                // listener was attached to.
                view.setBackgroundColor(Color.TRANSPARENT);
                break;
        }
        // This check sits outside the switch so that a release both resets the background and
        // emits a selection; cancel and outside touches never select.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // The position is resolved from the row item's parent view.
            int num = this.adapter.fileList.getPositionForView((View) view.getParent());
            Log.d("ClassroomApp", "OnTouchListener, ACTION_UP " + num);
            this.adapter.fileList.selectedIndices.emit(new Object[]{Integer.valueOf(num)});
        }
        // Always returns true, so the row item consumes every event, moves included.
        return true;
    }
}
