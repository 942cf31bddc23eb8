/*
 * Lists nine canvas action codes as plain constants with no attached data, so code can branch on
 * which one it is given.
 */
package belrenor.ux.student.whiteboard;

public enum CanvasAction {
    CANVAS_NONE,
    CANVAS_SELECT_VIEW,
    CANVAS_UPDATE,
    CANVAS_COLOR_PICKED,
    CANVAS_RESTORE_DARW_STATE,
    CANVAS_RESTORE_ORIGIN_STATE,
    CANVAS_REQUIRE_GRAPHID,
    CANVAS_STRETCH,
    CANVAS_OPEN_CANVAS
}
