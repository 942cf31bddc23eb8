/*
 * Opens the clear-history dialog, but only while the file browser is not visible; otherwise the
 * click does nothing.
 */
package belrenor.ux.student.form;

import android.view.View;

final class ShowMenuClickListener implements View.OnClickListener
{
    private ClassroomFileSubmitForm host;

    ShowMenuClickListener(ClassroomFileSubmitForm f)
    {
        this.host = f;
    }

    public final void onClick(View v)
    {
        if (host.fileBrowser.getVisibility() != View.VISIBLE)
        {
            host.clearHistoryDialog.show();
        }
    }
}
