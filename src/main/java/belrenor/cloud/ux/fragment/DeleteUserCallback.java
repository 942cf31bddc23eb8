/*
 * Handles the result of deleting cloud users from the account manager. It always dismisses the
 * delete dialog first. On success it removes the users from the adapter and syncs the client's
 * user list; otherwise it reports a network error or shows the server's message.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;

import java.util.List;

import belrenor.classroom.client.R;
import belrenor.cloud.files.DisplayUtils;
import belrenor.cloud.http.CloudCallback;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.ux.CloudActivity;

final class DeleteUserCallback implements CloudCallback {

	private AccountManagerFragment fragment;
	private List userList;

	DeleteUserCallback(AccountManagerFragment fragment, List userList) {
		this.fragment = fragment;

		this.userList = userList;
	}

	@Override
	public void onResult(ResultCode result, Object obj) {
		Log.v("ccc", "删除云盘用户的数据结果:" + result);
		// Sent before branching, so it runs for every result.
		CloudActivity.getInstance().sendMessage(2);
		fragment.deleteDialog.dismiss();
		if (result == ResultCode.Succ) {
			fragment.accountAdapter.deleteData(userList);
			fragment.accountAdapter.clearSelection();
			fragment.updateBottomBar();
			// Pushes the adapter's remaining list to the shared client after the deletion, so both
			// hold the same users.
			CloudHttpClient.getInstance().setUserList(fragment.accountAdapter.getDataShowList());
			fragment.updateViewVisibility(false);
		} else if (result == ResultCode.ErrNetWork) {
			DisplayUtils.showMessage(fragment.activity, fragment.getString(R.string.network_error));
		} else {
			fragment.showErrorDialog(fragment.getString(R.string.delete_cloud_user_failed), ((CloudEntity) obj).getMessage(), false);
		}
	}
}
