/*
 * Enumerates the kinds of action the canvas can take, from selecting a view to restoring state,
 * stretching and opening a canvas.
 */
package belrenor.ux.student.shareboard;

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
