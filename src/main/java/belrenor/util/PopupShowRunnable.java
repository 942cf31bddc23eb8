/*
 * Shows the button's popup window at its anchor view, using the stored location and screen height.
 */
package belrenor.util;

final class PopupShowRunnable implements Runnable {
    private StyleButton button;

    PopupShowRunnable(StyleButton styleButton) {
        this.button = styleButton;
    }

    @Override
    public final void run() {
        // Example: with screenHeight 1920 and location[1] 1500, the y offset is 430.
        this.button.popupWindow.showAtLocation(this.button.anchorView, 83, this.button.location[0], (this.button.screenHeight - this.button.location[1]) + 10);
    }
}
