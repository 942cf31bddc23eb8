package belrenor.nt.SubGroupTeach;

enum MonitorLifecycleEvent {
	NEV_INITJNI,
	NEV_UNINITJNI,
	NEV_FUNCTION_MONITOR_START,
	NEV_FUNCTION_MONITOR_STOP
}
