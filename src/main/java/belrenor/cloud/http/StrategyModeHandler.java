/*
 * Parses the strategy-mode response into a CloudStrategyModeEntity. It reports Succ only for error
 * code 0 with a mode other than "network_closed", after copying the mode into the entity's type.
 */
package belrenor.cloud.http;

import belrenor.cloud.ResultParser;
import belrenor.cloud.StringCallback;
import belrenor.cloud.http.entity.CloudStrategyModeEntity;
import belrenor.cloud.ux.fragment.CloudErrorMessages;

final class StrategyModeHandler implements StringCallback {
	private CloudHttpClient host;
	private CloudCallback callback;

	StrategyModeHandler(CloudHttpClient h, CloudCallback c) {
		this.host = h;
		this.callback = c;
	}

	@Override
	public final void onResult(String result) {
		if (result == null) {
			CloudHttpClient.callbackWithError(host, callback);
		} else {
			CloudStrategyModeEntity r = ResultParser.fromJson(CloudStrategyModeEntity.class, result);
			if (r.getErrorcode() == 0 && !r.getMode().equals("network_closed")) {
				r.setType(r.getMode());
				callback.onResult(ResultCode.Succ, r);
			} else {
				// A "network_closed" mode with code 0 is still reported as Failed, but its message
				// is left as parsed; only a nonzero code gets a looked-up message.
				if (r.getErrorcode() != 0) {
					r.setMessage(CloudErrorMessages.getErrorMessage(r.getErrorcode()));
				}
				callback.onResult(ResultCode.Failed, r);
			}
		}
	}
}
