/*
 * Runs on the UI thread during a folder scan and replaces the progress dialog's text with the
 * size-calculation message, followed by the quoted entry name and its running size as formatted by
 * FileBrowser.
 */
package belrenor.ux.student.form;

import belrenor.util.FileBrowser;

final class ScanProgressRunnable implements Runnable
{
    private FileScanRunnable scanner;
    private String path;
    private long size;

    ScanProgressRunnable(FileScanRunnable s, String name, long len)
    {
        this.scanner = s;
        this.path = name;
        this.size = len;
    }

    public final void run()
    {

        String str = scanner.host.sizeCalculateMsg + "\n\"" + this.path + "\":" + FileBrowser.formatSize(this.size);

        scanner.host.progressDialog.setMessage(str);
    }
}
