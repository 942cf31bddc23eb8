/*
 * Declares one callback, onDone, that takes no arguments and returns nothing.
 */
package belrenor.util;

public interface Callback {
    void onDone();
}
