/*
 * Four eraser sizes, ERASE8 at ordinal 0 through ERASE30 at 3.
 */
package belrenor.ux.student.whiteboard;

public enum EraserSize {
	ERASE8,
	ERASE16,
	ERASE25,
	ERASE30, 
}
