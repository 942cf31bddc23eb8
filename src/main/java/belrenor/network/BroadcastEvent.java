/*
 * Broadcast event kinds, covering native setup and teardown, session start and stop, and display
 * updates.
 */
package belrenor.network;

enum BroadcastEvent {
	NEV_INITJNI,
	NEV_UNINITJNI,

	NEV_FUNCTION_BROADCAST_START,
	NEV_FUNCTION_BROADCAST_STOP,
	NEV_PARAMCHANGE,
	NEV_UPDATERECT,
	NEV_FULLSCREENREADY
}
