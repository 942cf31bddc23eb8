/*
 * Captures black-screen arguments at construction and, on any message, passes them unchanged to
 * the service's blackScreenDialog.setBlackScreenState. Message contents are ignored, so one
 * instance always applies the same values.
 */
package belrenor.network;

import android.os.Handler;
import android.os.Message;

final class ServiceCallHandler extends Handler {
	private NetworkService service;
	private Boolean flag;
	private Integer count;
	private String text;
	private Integer firstCount;
	private Integer secondCount;

	ServiceCallHandler(NetworkService s, Boolean b, Integer i1, String str, Integer i2, Integer i3) {
		this.service = s;
		this.flag = b;
		this.count = i1;
		this.text = str;
		this.firstCount = i2;
		this.secondCount = i3;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Requires blackScreenDialog to be non-null when a message arrives; no check is made here.
		this.service.blackScreenDialog.setBlackScreenState(this.flag, this.count, this.text, this.firstCount, this.secondCount);
	}
}
