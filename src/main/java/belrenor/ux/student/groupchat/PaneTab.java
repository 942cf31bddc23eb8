/*
 * Names the three right-pane tabs; each carries an integer code: 0, 1 or 2.
 */
package belrenor.ux.student.groupchat;

enum PaneTab {
    MEMBER_INFO_SHOW(0),
    SHARE_FILE_SHOW(1),
    HISTORY_MESSAGE_SHOW(2);

    private int code;
    PaneTab(int code) {
        this.code = code;
    }
}
