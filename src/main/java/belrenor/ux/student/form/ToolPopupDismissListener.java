/*
 * When the popup it listens to closes, clears the toolbar's color check state by calling
 * uncheckColor with false.
 */
package belrenor.ux.student.form;

import android.widget.PopupWindow;

final class ToolPopupDismissListener implements PopupWindow.OnDismissListener
{
    private ShareBoardPanel owner;

    ToolPopupDismissListener(ShareBoardPanel shareboardpanel)
    {
        owner = shareboardpanel;
    }

    @Override
    public final void onDismiss()
    {
        owner.toolbar.uncheckColor(false);
    }
}
