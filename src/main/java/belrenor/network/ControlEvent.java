/*
 * Control event kinds for starting, stopping and configuring a function, including the no-video
 * background case.
 */
package belrenor.network;

enum ControlEvent {
	NEV_FUNCTION_START,
	NEV_FUNCTION_STOP,
	NEV_FUNCTION_PARAM,
	NEV_FUNCTION_NOVIDEO_BACKGROUND,
}
