/*
 * Handles the server reply to the request for all disk users, and always posts message 2 to the
 * activity first. On success it replaces the adapter's data with the new list and carries over the
 * previous selection. On a network error it shows a toast, and on any other code it shows an error
 * dialog with the server's message.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;

import java.util.List;

import belrenor.classroom.client.R;
import belrenor.cloud.http.CloudCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.http.entity.CloudSmbUserListEntity;
import belrenor.cloud.files.DisplayUtils;
import belrenor.cloud.ux.CloudActivity;

final class AccountListCallback implements CloudCallback {
	
	private AccountManagerFragment owner;

	AccountListCallback(AccountManagerFragment adminFragment) {
		this.owner=adminFragment;
	}

	@Override
	public void onResult(ResultCode result, Object obj) {
		Log.v("ccc", "获取所有云盘用户的数据结果:" + result);
		CloudActivity.getInstance().sendMessage(2, new Object[0]);
		if (result == ResultCode.Succ) {
			CloudSmbUserListEntity userList = (CloudSmbUserListEntity) obj;
			Log.v("ccc", "获取所有云盘用户的数据结果:" + userList);

			List serverDatas = owner.toUserList(userList);
			// This is read before setShowDataList replaces the list, so the previously selected
			// entries are still available to hand to restoreSelection.
			List restoredSelectedDatas = owner.accountAdapter.getSelectedDatas();
			owner.accountAdapter.setShowDataList(serverDatas);

			// 获取新数据集的选中项
			owner.restoreSelection(restoredSelectedDatas, serverDatas);
			// 设置底部按钮的状态
			owner.onSelectedItemsChanged();
			// 设置管理账户图层的隐藏或者显示
			owner.onDataLoadedDismiss(false);
		} else if (result == ResultCode.ErrNetWork) {
			// onDataLoadedDismiss is passed true here and false on success; the third branch does
			// not call it at all.
			DisplayUtils.showToast(owner.activity, owner.getString(R.string.network_error));
			// 设置管理账户图层的隐藏或者显示
			owner.onDataLoadedDismiss(true);
		} else {
			// Casts obj to CloudEntity, so this branch expects the callback to deliver one for
			// every code other than Succ and ErrNetWork.
			owner.showErrorDialog(
					owner.getString(R.string.get_deviceslist_failed),
					((CloudEntity) obj).getMessage(), false);
		}
	}

}
