/*
 * Selection modes for the draw toolbar, which starts in BRUSH_SELECT.
 */
package belrenor.ux.student.answersheet;

enum SelectMode {
    BRUSH_SELECT, SHAPE_SELECT, TOOL_SELECT
}
