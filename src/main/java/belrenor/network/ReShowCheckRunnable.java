/*
 * Calls the service's quietActivateStart when run; it holds no other state.
 */
package belrenor.network;

final class ReShowCheckRunnable implements Runnable {
	private NetworkService service;

	ReShowCheckRunnable(NetworkService s) {
		this.service = s;
	}

	@Override
	public final void run() {
		this.service.quietActivateStart();
	}
}
