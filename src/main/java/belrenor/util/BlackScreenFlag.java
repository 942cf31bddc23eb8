/*
 * Black-screen modes, picked by ordinal in setBlackScreenState, so order matters.
 */
package belrenor.util;

enum BlackScreenFlag {
    FLAG_CUSTOMIZE,
    FLAG_SILENCE,
    FLAG_VOICE,
    FLAG_SPEAK
}
