/*
 * Callback with one no-argument, void method, so a lambda can implement it.
 */
package belrenor.ux.student.whiteboard;

@FunctionalInterface
public interface DoneCallback {
    void onDone();
}
