/*
 * Parses the lock-state response into a CloudEquipLockStateEntity and passes it to the
 * CloudCallback. Error code 0 reports Succ; any other code sets the message mapped from that code
 * and reports Failed.
 */
package belrenor.cloud.http;

import belrenor.cloud.ResultParser;
import belrenor.cloud.StringCallback;
import belrenor.cloud.http.entity.CloudEquipLockStateEntity;
import belrenor.cloud.ux.fragment.CloudErrorMessages;

final class EquipLockStateHandler implements StringCallback {
	private CloudHttpClient host;
	private CloudCallback callback;

	EquipLockStateHandler(CloudHttpClient host, CloudCallback resultCallback) {
		super();
		this.host = host;
		this.callback = resultCallback;
	}

	@Override
	public final void onResult(String originStr) {
		if (originStr == null) {
			// A null response is handed to the client's error callback, since there is nothing to
			// parse.
			CloudHttpClient.callbackWithError(host, callback);
		} else {
			CloudEquipLockStateEntity entity = ResultParser.fromJson(CloudEquipLockStateEntity.class, originStr);
			if (entity.getErrorcode() == 0) {
				callback.onResult(ResultCode.Succ, entity);
			} else {
				entity.setMessage(CloudErrorMessages.getErrorMessage(entity.getErrorcode()));
				callback.onResult(ResultCode.Failed, entity);
			}
		}
	}
}
