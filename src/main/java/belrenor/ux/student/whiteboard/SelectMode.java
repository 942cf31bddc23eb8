package belrenor.ux.student.whiteboard;

/**
 * Which kind of drawing tool is currently selected.
 */
enum SelectMode {
    /**
     * None selected.
     */
    NONE_SELECT,

    /**
     * A brush type was selected.
     */
    BRUSH_SELECT,

    /**
     * A shape type was selected.
     */
    SHAPE_SELECT,

    /**
     * A tool was selected.
     */
    TOOL_SELECT,

    /**
     * An erase type was selected.
     */
    ERASE_SELECT
}
