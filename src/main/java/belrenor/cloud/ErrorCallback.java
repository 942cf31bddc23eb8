package belrenor.cloud;

import android.support.v4.media.a.j;

final class ErrorCallback implements StringCallback {
	private final j callback;
	private UpdateManager owner;

	ErrorCallback(UpdateManager owner, j callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void onResult(String data) {
		// FileDownloadTask passes null only after a failure; clearing the queue lets the next
		// download start a new task.
		if(data == null){
			owner.progressListeners.clear();
			
			if(callback != null){
				callback.a(DownloadResult.ErrorNetwork);
			}
		}
	}
}
