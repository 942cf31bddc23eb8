/*
 * Two canvas display modes; PenSettings starts with SHOW_CODRAW_CANVAS as its default.
 */
package belrenor.ux.student.whiteboard;

public enum CanvasShowMode {
    SHOW_CODRAW_CANVAS,
    SHOW_DEMO_CANVAS;
}
