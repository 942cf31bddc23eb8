/*
 * Click handler that cancels the submit only while the file browser is not visible; while the
 * browser is visible, the click does nothing.
 */
package belrenor.ux.student.form;

import android.view.View;

final class FileSubmitToggleListener implements View.OnClickListener
{
    private ClassroomFileSubmitForm host;

    FileSubmitToggleListener(ClassroomFileSubmitForm f)
    {
        this.host = f;
    }

    public final void onClick(View v)
    {
        if (host.fileBrowser.getVisibility() != View.VISIBLE)
        {
            host.cancelSubmit();
        }
    }
}
