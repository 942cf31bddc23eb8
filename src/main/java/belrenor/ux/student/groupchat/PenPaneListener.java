/*
 * On its bus event, makes the switcher show the pen layout and hide the eraser layout. The event
 * argument is ignored.
 */
package belrenor.ux.student.groupchat;

import belrenor.ux.student.groupchat.a.EventListener;

final class PenPaneListener
implements EventListener {
    private PenEraserPaneSwitcher switcher;

    PenPaneListener(PenEraserPaneSwitcher penEraserPaneSwitcher) {
        this.switcher = penEraserPaneSwitcher;
    }

    @Override
    public final void onEvent(Object object) {
        this.switcher.switchPane(PaneType.PANE_TYPE_PEN_CONTROL);
    }
}
