/*
 * When the popup it listens to closes, clears the toolbar's width check state by calling
 * uncheckWidth with false.
 */
package belrenor.ux.student.form;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener
{
    private ShareBoardPanel owner;

    PopupDismissListener(ShareBoardPanel shareboardpanel)
    {
        owner = shareboardpanel;
    }

    @Override
    public final void onDismiss()
    {
        owner.toolbar.uncheckWidth(false);
    }
}
