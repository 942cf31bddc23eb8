/*
 * slotLockStudentName runs this on the UI thread. A locked name hides the edit button with
 * INVISIBLE, which keeps its layout space; an unlocked name shows it.
 */
package belrenor.ux.student.form;

import android.view.View;

final class LockEditRunnable implements Runnable
{
    private ClassroomHomeView host;
    private boolean locked;

    LockEditRunnable(ClassroomHomeView f, boolean isLocked)
    {
        this.host = f;
        this.locked = isLocked;
    }

    public final void run()
    {
        if (locked)
        {
            host.editNameButton.setVisibility(View.INVISIBLE);
        }
        else
        {
            host.editNameButton.setVisibility(View.VISIBLE);
        }
    }
}
