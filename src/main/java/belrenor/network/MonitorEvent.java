/*
 * Monitor event kinds, covering native setup and teardown and the start and stop of monitoring.
 */
package belrenor.network;

enum MonitorEvent {
	NEV_INITJNI,
	NEV_UNINITJNI,

	NEV_FUNCTION_MONITOR_START,
	NEV_FUNCTION_MONITOR_STOP
}
