/*
 * Declares one callback, onSizeChanged, that takes a single int.
 */
package belrenor.util;

public interface IndexCallback {
    void onSizeChanged(int i);
}
