/*
 * Opens the disk view of one account. On click it builds a disk descriptor from the account at the
 * stored index and puts it, along with the index, in the arguments bundle of a new storage
 * fragment. That fragment is then added in the center frame over the account manager.
 */
package belrenor.cloud.ux.fragment;

import android.os.Bundle;
import android.view.View;

import belrenor.classroom.client.R;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.http.entity.CloudDiskEntity;
import belrenor.cloud.http.entity.CloudInnerSmbUserEntity;
import belrenor.cloud.ux.disk.DiskOperationType;

final class AccountWatchClickListener implements View.OnClickListener {

	/**
	 * The grid binder; its owner field leads to the account manager fragment and its adapter.
	 */
	private AccountGridViewBinder owner;

	private int index;

	AccountWatchClickListener(AccountGridViewBinder owner,int index) {
		this.owner = owner;
		this.index=index;
	}

	@Override
	public void onClick(View v) {
		// The index is resolved at click time, so it must still be within range of the adapter's
		// current list, and the same entry is read three times.
		CloudDiskEntity disk = CloudHttpClient.getInstance().createDiskEntity(
				DiskOperationType.TeacherWatchStudent,
				(owner.owner.accountAdapter.getItem(index)).getName(),
				(owner.owner.accountAdapter.getItem(index)).getNickname(),
				(owner.owner.accountAdapter.getItem(index)).getFilesize());
		StorageManagerFragment storageFragment = StorageManagerFragment.newInstance();
		// Gives the storage fragment a direct reference to the account manager fragment, in
		// addition to the bundle.
		storageFragment.smbUserList = owner.owner;
		Bundle bundle = new Bundle();
		bundle.putSerializable("key_disk_entity", disk);
		bundle.putInt("key_disk_account_index", index);
		storageFragment.setArguments(bundle);
		FragmentNavigator.addFragment(owner.owner, R.id.layoutCenterFrame, storageFragment, StorageManagerFragment.TAG);
	}

}
