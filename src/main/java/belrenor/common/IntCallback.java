/*
 * Single-method interface, so a lambda can supply onValueChanged.
 */
package belrenor.common;

public interface IntCallback {
    void onValueChanged(int i);
}
