/*
 * Names the two panes GroupChatView switches between.
 */
package belrenor.ux.student.form;

enum ChatPane {
    TOPIC_LIST_PANE(0),
    TOPIC_CHAT_MAIN_PANE(1);

    private int paneIndex;

    private ChatPane(int index) {
    }
}
