/*
 * Names the two panes that the switcher can show.
 */
package belrenor.ux.student.groupchat;

enum PaneType {
    PANE_TYPE_PEN_CONTROL(0),
    PANE_TYPE_ERASER_CONTROL(1);

    private int value;

    private PaneType(int value) {
    }
}
