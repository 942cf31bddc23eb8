package belrenor.network;

/** Ids of the white board's two canvases; the ordinal is the board id set on each canvas. */
public enum CanvasId {
	ELC_CANVAS_ID_CODRAW,
	ELC_CANVAS_ID_STUDENT_VIWER
}
