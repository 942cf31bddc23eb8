/*
 * Checks a status response against host.onlineCount and asks the client to refresh through
 * host.refreshEquipStatus only when the error code is 0 and the count has changed.
 */
package belrenor.cloud.http;

import belrenor.cloud.ResultParser;
import belrenor.cloud.StringCallback;
import belrenor.cloud.http.entity.CloudEquipStatusEntity;

final class EquipStatusHandler implements StringCallback {
	private CloudHttpClient host;
	private boolean hideLoadingView = false;
	private CloudCallback callback;

	EquipStatusHandler(CloudHttpClient host, boolean silent, CloudCallback resultCallback) {
		super();
		this.host = host;
		this.hideLoadingView = silent;
		this.callback = resultCallback;
	}

	@Override
	public final void onResult(String originStr) {
		if (originStr == null) {
			// A handler built silent drops a null response without any callback.
			if (!hideLoadingView) {
				CloudHttpClient.callbackWithError(host, callback);
			}
		} else {
			CloudEquipStatusEntity equipStatus = ResultParser.fromJson(CloudEquipStatusEntity.class, originStr);
			// The count is stored before the refresh. For example, a stored count of 3 and a
			// response of 4 sets 4 and refreshes, while a response of 3 leaves everything
			// unchanged with no callback.
			if (equipStatus.getErrorcode() == 0 && equipStatus.getOnlinenum() != host.onlineCount) {
				host.onlineCount = equipStatus.getOnlinenum();
				host.refreshEquipStatus(callback);
			}
		}
	}
}
