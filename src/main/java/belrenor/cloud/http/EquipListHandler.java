/*
 * Parses the equipment list response into host.equipList, a field shared with the client, so the
 * latest list stays on the client as well as reaching the CloudCallback. On error code 0 it
 * records the online count in host.onlineCount and reports Succ; other codes report Failed with a
 * mapped message.
 */
package belrenor.cloud.http;

import java.util.ArrayList;

import belrenor.cloud.ResultParser;
import belrenor.cloud.StringCallback;
import belrenor.cloud.http.entity.CloudEquipListEntity;
import belrenor.cloud.ux.fragment.CloudErrorMessages;

final class EquipListHandler implements StringCallback {
	private CloudHttpClient host;
	private CloudCallback callback;

	EquipListHandler(CloudHttpClient h, CloudCallback c) {
		this.host = h;
		this.callback = c;
	}

	@Override
	public final void onResult(String result) {
		if (result == null) {
			CloudHttpClient.callbackWithError(host, callback);
		} else {
			host.equipList = ResultParser.fromJson(CloudEquipListEntity.class, result);
			if (host.equipList.getErrorcode() == 0) {
				// A null list is replaced by an empty one, so a Succ result carries a list that
				// can be iterated directly.
				if (host.equipList.getList() == null) {
					host.equipList.setList(new ArrayList<>());
				}
				host.onlineCount = host.equipList.getOnlinenum();
				callback.onResult(ResultCode.Succ, host.equipList);
			} else {
				host.equipList.setMessage(CloudErrorMessages.getErrorMessage(host.equipList.getErrorcode()));
				callback.onResult(ResultCode.Failed, host.equipList);
			}
		}
	}
}
