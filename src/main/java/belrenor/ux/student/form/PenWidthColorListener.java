/*
 * Applies a width picked from the width popup to the canvas pen and toolbar, then closes the
 * popup.
 */
package belrenor.ux.student.form;

import belrenor.ux.student.shareboard.PointListener;

final class PenWidthColorListener implements PointListener
{
    private ShareBoardPanel owner;

    PenWidthColorListener(ShareBoardPanel shareboardpanel)
    {
        owner = shareboardpanel;
    }

    @Override
    public final void onPointChanged(int width, int widthIndex)
    {
        owner.canvas.setPenSize(width);
        owner.toolbar.setWidth(widthIndex);
        // Width and its index are stored together so the saved settings match the toolbar
        // selection.
        owner.binder.pencilSettings.width = width;
        owner.binder.pencilSettings.widthIndex = widthIndex;
        owner.widthPopup.dismiss();
    }
}
