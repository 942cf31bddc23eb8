/*
 * Applies a draw tool picked from the shape popup: the canvas switches to it, the binder's pencil
 * settings record it, and the shape popup closes.
 */
package belrenor.ux.student.form;

import belrenor.ux.student.shareboard.DrawTool;
import belrenor.ux.student.shareboard.DrawToolListener;

final class PenColorSelectListener implements DrawToolListener
{
    private ShareBoardPanel owner;

    PenColorSelectListener(ShareBoardPanel shareboardpanel)
    {
        owner = shareboardpanel;
    }

    @Override
    public final void onDrawToolSelected(DrawTool drawtool)
    {
        owner.canvas.setDrawType(drawtool);
        owner.binder.pencilSettings.drawType = drawtool;
        owner.shapePopup.dismiss();
    }
}
