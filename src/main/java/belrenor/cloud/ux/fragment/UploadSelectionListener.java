/*
 * Forwards every browser's selection change, both the count and the directory flag, to
 * updateItemCount in the upload fragment.
 */
package belrenor.cloud.ux.fragment;

import belrenor.cloud.ux.disk.BrowserSelectionListener;

final class UploadSelectionListener implements BrowserSelectionListener {

	private UploadFragment owner;

	UploadSelectionListener(UploadFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSelectionChanged(int selectedCount, boolean existDirectory) {
		owner.updateItemCount(selectedCount, existDirectory);
	}

}
