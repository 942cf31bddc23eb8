/*
 * Handles a pick in the sort-option dialog: it closes the dialog and, for a new choice, stores it,
 * relabels the sort button and re-sorts the list.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

final class SelectOptionListener implements DialogInterface.OnClickListener
{
    private ClassroomFileSubmitForm host;

    SelectOptionListener(ClassroomFileSubmitForm f)
    {
        this.host = f;
    }

    public final void onClick(DialogInterface dialog, int id)
    {
        dialog.dismiss();

        // Picking the current option only closes the dialog; the clicked index must be valid for
        // sortItems.
        if (host.sortMode != id)
        {
            host.sortMode = id;

            host.sortButton.setText(host.sortItems[host.sortMode]);

            host.applySortMode();
        }
    }
}
