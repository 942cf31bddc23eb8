/*
 * On a tab switch in the storage view, restyles the tabs, loads the newly shown browser from a
 * null path and refreshes the other one. Tab 0 maps to smbFileBrowser and any other index to
 * downloadFileBrowser.
 */
package belrenor.cloud.ux.fragment;

import android.widget.TabHost;

final class DiskTabChangeListener implements TabHost.OnTabChangeListener {

	private StorageManagerFragment owner;

	DiskTabChangeListener(StorageManagerFragment owner) {
		this.owner=owner;
	}

	@Override
	public void onTabChanged(String tabId) {
		owner.updateTabSelection(tabId);
		if(owner.tabHost.getCurrentTab()==0){
			owner.smbFileBrowser.load((String) null);
			owner.downloadFileBrowser.refresh();
		}else{
			owner.downloadFileBrowser.load((String) null);
			owner.smbFileBrowser.refresh();
		}
	}

}
