/*
 * Three lifecycle states an activity is tracked in: shown, paused, destroyed.
 */
package belrenor.liba;

/**
 * Activity状态
 */
public enum ActivityState {

    shown,

    paused,

    destroyed
}
