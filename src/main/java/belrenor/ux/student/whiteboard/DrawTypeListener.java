/*
 * Listener whose single method receives the chosen DrawToolType value.
 */
package belrenor.ux.student.whiteboard;

public interface DrawTypeListener {
    void onDrawType(DrawToolType drawType);
}
