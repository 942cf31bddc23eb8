package belrenor.ux.student.form;

import belrenor.ux.student.shareboard.DrawTool;
import belrenor.ux.student.shareboard.ResultCallback;
import belrenor.ux.student.shareboard.WidthSelector;

/**
 * Switching tools swaps the width table, and then the width popup, toolbar and binder pen state
 * are updated to match.
 */
final class PenToolSelectListener implements ResultCallback
{
    private ShareBoardPanel owner;

    PenToolSelectListener(ShareBoardPanel shareboardpanel)
    {
        owner = shareboardpanel;
    }

    @Override
    public final void onResult(DrawTool drawtool)
    {
        owner.canvas.setDrawType(drawtool);
        owner.brushPopup.dismiss();
        // Each branch uses one table for popup, toolbar and pen state, so widthIndex refers to
        // that table.
        int widths[];
        // The normal pen offers thin widths, all other tools thicker ones
        if(DrawTool.DT_NORMALPEN != drawtool)
        {
            // Thick widths for non-pen tools; the index and stored width come from
            // canvas.highlightWidth.
            widths = (new int[] {
                8, 16, 25, 32
            });
            ((WidthSelector)owner.widthPopup.getContentView()).setWidths(widths, owner.canvas.highlightWidth);
            owner.toolbar.setWidth(ShareBoardPanel.indexOfValue(widths, owner.canvas.highlightWidth));
            owner.binder.pencilSettings.widths = widths;
            owner.binder.pencilSettings.widthIndex = ShareBoardPanel.indexOfValue(widths, owner.canvas.highlightWidth);
            owner.binder.pencilSettings.width = owner.canvas.highlightWidth;
        } else
        {
            // Thin widths for the normal pen; the toolbar index and stored width come from
            // canvas.normalPenWidth.
            int penWidths[] = (new int[] {
                1, 2, 3, 4
            });
            ((WidthSelector)owner.widthPopup.getContentView()).setWidths(penWidths, owner.canvas.normalPenWidth);
            owner.toolbar.setWidth(ShareBoardPanel.indexOfValue(penWidths, owner.canvas.normalPenWidth));
            owner.binder.pencilSettings.widths = penWidths;
            owner.binder.pencilSettings.widthIndex = ShareBoardPanel.indexOfValue(penWidths, owner.canvas.normalPenWidth);
            owner.binder.pencilSettings.width = owner.canvas.normalPenWidth;
        }
        // Set after the widths, so the pen state records the tool just applied to the canvas.
        owner.binder.pencilSettings.drawType = drawtool;
    }
}
