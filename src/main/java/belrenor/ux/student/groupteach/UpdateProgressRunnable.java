/*
 * Updates the owner's progress dialog text with the name being scanned and its running total size;
 * scan posts it to the UI thread.
 */
package belrenor.ux.student.groupteach;

import belrenor.util.FileBrowser;

final class UpdateProgressRunnable implements Runnable {
    private SubmitFilesRunnable task;
    /**
     * Holds the item name passed in by scan.
     */
    private String path;
    private long size;

    UpdateProgressRunnable(SubmitFilesRunnable task, String path, long size) {
        this.task = task;
        this.path = path;
        this.size = size;
    }

    @Override
    public final void run() {
        final String progressMsg = this.task.owner.fileSizeCalcMsg + "\n\"" + this.path + "\":"
                + FileBrowser.formatSize(this.size);
        this.task.owner.progressDialog.setMessage(progressMsg);
    }
}
