/*
 * Contract for a video source that can be queried for activity, reset, started and stopped.
 */
package belrenor.ux.student.preview;

public interface VideoCallback
{
    boolean isActive();

    void reset();

    void start();

    void stop();
}
