/*
 * Applies a choice from the sort dialog: the dialog closes on every tap, and only a different
 * index updates form.sortIndex, the button label and the list order.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

final class SortChoiceListener implements DialogInterface.OnClickListener {
    private ClassroomFileRecvForm form;

    SortChoiceListener(ClassroomFileRecvForm form) {
        this.form = form;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int newSort) {
        dialogInterface.dismiss();
        if (form.sortIndex != newSort) {
            form.sortIndex = newSort;
            form.sortButton.setText(form.sortLabels[form.sortIndex]);
            // Uses the same mapping as applySort, under form.lock: 0 sorts by time, 1 by name, and
            // anything else only refreshes.
            synchronized (form.lock) {
                switch (form.sortIndex) {
                    case 0:
                        form.fileListView.sort(form.sortByTime);
                        break;
                    case 1:
                        form.fileListView.sort(form.sortByName);
                        break;
                    default:
                        form.fileListView.refresh();
                        break;
                }
            }
        }
    }
}
