/*
 * Enumerates the panel kinds: none, graph and canvas option.
 */
package belrenor.ux.student.shareboard;

public enum PanelType {
    PT_NONE,
    PT_GRAPH,
    PT_CANVAS_OPTION
}
