/*
 * Runs on the UI thread when a file scan ends: it closes the progress dialog, re-sorts the list
 * and updates the clear button.
 */
package belrenor.ux.student.form;

import android.widget.Toast;

final class ScanDoneRunnable implements Runnable
{
    private FileScanRunnable scanner;
    private String summary;

    ScanDoneRunnable(FileScanRunnable s, String repeat)
    {
        this.scanner = s;
        this.summary = repeat;
    }

    public final void run()
    {
        scanner.host.progressDialog.dismiss();

        scanner.host.applySortMode();

        scanner.host.updateClearButton();

        // Drops the trailing comma and space, so "a", "b", with its separator becomes "a", "b"
        // after the repeat prefix.
        if (!summary.isEmpty())
        {
            Toast.makeText(scanner.host.activity, scanner.host.repeatItemText + summary.substring(0, summary.length() - 2), Toast.LENGTH_LONG).show();
        }
    }
}
