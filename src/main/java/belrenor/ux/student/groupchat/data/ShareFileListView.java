/*
 * Wraps a ListView that the private constructor fits with a ShareFileItemAdapter; clearFiles
 * empties that adapter's data list and calls flush.
 */
package belrenor.ux.student.groupchat.data;

import android.widget.ListView;

public final class ShareFileListView {
	private ListView listView = null;

	@SuppressWarnings("unused")
	private static void bindDefaults() {
	}

	@SuppressWarnings("unused")
	private static void resetDefaults() {
	}

	private ShareFileListView(ListView view) {
		listView = view;
		listView.setAdapter(new ShareFileItemAdapter(listView.getContext()));
	}

	public final void clearFiles() {
		// The cast fails if the list view's adapter was replaced by another type.
		ShareFileItemAdapter adapter = (ShareFileItemAdapter) listView.getAdapter();
		adapter.getData().clear();
		adapter.flush();
	}
}
