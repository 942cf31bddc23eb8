/*
 * Declares one callback, onAction, that takes no arguments and returns nothing.
 */
package belrenor.util;

public interface ActionListener {
    void onAction();
}
