/*
 * Parses a response into a CloudBWListEntity and hands it to the CloudCallback: Succ when the
 * error code is 0, otherwise Failed carrying the message mapped from the code.
 */
package belrenor.cloud.http;

import belrenor.cloud.ResultParser;
import belrenor.cloud.StringCallback;
import belrenor.cloud.http.entity.CloudBWListEntity;
import belrenor.cloud.ux.fragment.CloudErrorMessages;

final class BWListHandler implements StringCallback {
	private CloudHttpClient host;
	private CloudCallback callback;

	BWListHandler(CloudHttpClient h, CloudCallback c) {
		this.host = h;
		this.callback = c;
	}

	@Override
	public final void onResult(String result) {
		if (result == null) {
			// Null response text goes straight to the client's error callback.
			CloudHttpClient.callbackWithError(host, callback);
		} else {
			CloudBWListEntity r = ResultParser.fromJson(CloudBWListEntity.class, result);
			if (r.getErrorcode() == 0) {
				callback.onResult(ResultCode.Succ, r);
			} else {
				r.setMessage(CloudErrorMessages.getErrorMessage(r.getErrorcode()));
				callback.onResult(ResultCode.Failed, r);
			}
		}
	}
}
