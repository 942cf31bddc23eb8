/*
 * Handles touches on a row's left container in the file browser, and only rows for readable
 * folders react. A press schedules the highlight 200 ms later. Release, cancel or outside events
 * cancel the pending highlight and reset the background to white, and a release then opens the
 * folder.
 */
package belrenor.ux.student.form;

import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

final class ItemTouchListener implements View.OnTouchListener {
	private FileAdapter adapter;
	private ViewGroup rowView;

	ItemTouchListener(FileAdapter fileAdapter, ViewGroup row) {
		adapter = fileAdapter;
		rowView = row;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (!(v instanceof ViewGroup)) {
            return false;
        }
		// The tag holds the row position. The check below consumes touches whose position is no
		// longer in the list.
		int i = ((Integer) v.getTag()).intValue();
        if (i >= this.adapter._files.size()) {
            return true;
        }
        FileItem fileItem = this.adapter._files.get(i);
        // Touches on files and unreadable folders are consumed with no effect.
        if (!fileItem.readable || !fileItem.isDirectory) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (this.adapter.browser.highlighter == null) {
                	this.adapter.browser.highlighter = new HighlightRunnable(this.adapter.browser);
                }
                this.adapter.browser.highlighter.highlightView = rowView;
                // A quick tap that lifts within 200 ms cancels the highlight before it is painted.
                this.adapter.browser.rootView.postDelayed(this.adapter.browser.highlighter, 200L);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (this.adapter.browser.highlighter != null) {
                	this.adapter.browser.rootView.removeCallbacks(this.adapter.browser.highlighter);
                }
                // Also clears a highlight that a longer press has already painted.
                v.setBackgroundColor(Color.rgb(255, 255, 255));
                break;
        }
        // Only a completed release opens the folder; a cancelled gesture does not.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Log.d("belrenor", "OnTouchListener, ACTION_UP " + i);
            this.adapter.browser.openItem(i);
        }
        return true;
	}

}
