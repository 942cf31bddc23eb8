/*
 * Lists four net-movie event kinds; no values or handling are attached here.
 */
package belrenor.network;

enum NetMovieEvent {
	NEV_FUNCTION_START,
	NEV_FUNCTION_STOP,
	NEV_FUNCTION_PARAM,
	NEV_FUNCTION_NOVIDEO_BACKGROUND
}
