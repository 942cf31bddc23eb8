/*
 * Receives the single value from the name dialog and, once it passes validation, creates or
 * renames a folder in whichever browser the current tab shows. The fragment's isCreatingFolder
 * flag decides both the dialog title and which operation runs.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;

import java.util.List;

import belrenor.classroom.client.R;
import belrenor.cloud.dialog.FormSubmitCallback;
import belrenor.cloud.files.DisplayUtils;
import belrenor.cloud.ProgressListener;

final class FolderNameInputListener implements FormSubmitCallback<String> {

	private StorageManagerFragment owner;

	FolderNameInputListener(StorageManagerFragment owner) {
		this.owner = owner;
	}

	@Override
	public int getTitleResId() {
		return owner.isCreatingFolder ? R.string.create_folder : R.string.rename;
	}

	@Override
	public void onSubmit(List<String> values) {
		Log.v("ccc", (owner.isCreatingFolder ? "文件夹创建:" : "文件夹重命名:") + values.get(0));
		String folderName = values.get(0);
		// Checks run in order: first null or empty, then isBlank. Only a name that passes both is
		// trimmed, so "  docs " is sent as "docs".
		if (folderName == null || folderName.isEmpty()) {
			DisplayUtils.showToast(owner.activity, R.string.frm_cloud_pls_input_name);
		} else if (ProgressListener.isBlank(folderName)) {
			DisplayUtils.showToast(owner.activity, R.string.not_all_spaces);
		} else {
			folderName = folderName.trim();
			if (owner.isCreatingFolder) {
				if(owner.tabHost.getCurrentTab()==0){
					// The dialog is handed to the browser along with the name. Tab 0 maps to
					// smbFileBrowser and other tabs to downloadFileBrowser, the same mapping that
					// getDefaultValues uses.
					owner.smbFileBrowser.createFolder(folderName, owner.nameInputDialog);
				}else{
					owner.downloadFileBrowser.createFolder(folderName, owner.nameInputDialog);
				}
				
			} else {
				if(owner.tabHost.getCurrentTab()==0){
					owner.smbFileBrowser.rename(folderName, owner.nameInputDialog);
				}else{
					owner.downloadFileBrowser.rename(folderName, owner.nameInputDialog);
				}
			}
		}
	}

}
