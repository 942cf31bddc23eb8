package belrenor.ux.student.whiteboard;

/**
 * SHOW_CODRAW_CANVAS is ordinal 0 and SHOW_DEMO_CANVAS is 1, and these are the only two modes.
 */
public enum CanvasShowMode2 {
	SHOW_CODRAW_CANVAS,
	SHOW_DEMO_CANVAS,
}
