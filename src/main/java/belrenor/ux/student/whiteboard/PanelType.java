/*
 * Panel kinds, PT_NONE at ordinal 0 through PT_CANVAS_THUMBNAIL at 3.
 */
package belrenor.ux.student.whiteboard;

public enum PanelType {
	PT_NONE,
	PT_GRAPH,
	PT_CANVAS_OPTION,
	PT_CANVAS_THUMBNAIL,
}
