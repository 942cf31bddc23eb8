/*
 * Turns a null download result into a network-error report, and ignores any non-null result.
 */
package belrenor.cloud;

import belrenor.liba.Callback;

final class ErrorCallback implements StringCallback {
	private final Callback callback;
	private UpdateManager owner;

	ErrorCallback(UpdateManager owner, Callback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void onResult(String data) {
		if(data == null){
			// Clearing the shared list lets the next downloadFile call start a new task instead of
			// queuing behind the failed one.
			owner.progressListeners.clear();
			
			if(callback != null){
				callback.a(DownloadResult.ErrorNetwork);
			}
		}
	}
}
