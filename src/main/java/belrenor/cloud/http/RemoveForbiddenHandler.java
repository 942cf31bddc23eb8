/*
 * Parses the response text of one request into a CloudEntity for the CloudCallback: Succ when the
 * error code is 0, otherwise Failed with the message looked up for that code.
 */
package belrenor.cloud.http;

import belrenor.cloud.ResultParser;
import belrenor.cloud.StringCallback;
import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.ux.fragment.CloudErrorMessages;

final class RemoveForbiddenHandler implements StringCallback {
	private CloudHttpClient host;
	private CloudCallback callback;

	RemoveForbiddenHandler(CloudHttpClient host, CloudCallback resultCallback) {
		super();
		this.host = host;
		this.callback = resultCallback;
	}

	@Override
	public final void onResult(String originStr) {
		if (originStr == null) {
			// No response text, so the client's shared error callback reports the failure.
			CloudHttpClient.callbackWithError(host, callback);
		} else {
			CloudEntity entity = ResultParser.fromJson(CloudEntity.class, originStr);
			if (entity.getErrorcode() == 0) {
				callback.onResult(ResultCode.Succ, entity);
			} else {
				entity.setMessage(CloudErrorMessages.getErrorMessage(entity.getErrorcode()));
				callback.onResult(ResultCode.Failed, entity);
			}
		}
	}
}
