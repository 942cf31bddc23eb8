/*
 * On a tab switch, restyles the indicators, resets the counter and buttons as if nothing were
 * selected, then refreshes the browser behind the new tab.
 */
package belrenor.cloud.ux.fragment;

import android.widget.TabHost;

final class UploadTabChangeListener implements TabHost.OnTabChangeListener {
	
	private UploadFragment owner;

	UploadTabChangeListener(UploadFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onTabChanged(String tabId) {
		owner.updateTabIndicators(tabId);
		owner.updateItemCount(0, false);
		owner.refreshTabBrowser(tabId);
	}

}
