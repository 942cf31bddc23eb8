/*
 * On its bus event, makes the switcher show the eraser layout and hide the pen layout. The event
 * argument is ignored.
 */
package belrenor.ux.student.groupchat;

import belrenor.ux.student.groupchat.a.EventListener;

final class EraserPaneListener
implements EventListener {
    private PenEraserPaneSwitcher switcher;

    EraserPaneListener(PenEraserPaneSwitcher penEraserPaneSwitcher) {
        this.switcher = penEraserPaneSwitcher;
    }

    @Override
    public final void onEvent(Object object) {
        this.switcher.switchPane(PaneType.PANE_TYPE_ERASER_CONTROL);
    }
}
