/*
 * Background job that brings one received file, identified by its UUID, into line with the
 * database. Under teacher.lock it looks for a list row whose items[0] equals the UUID. If a row
 * matches, it is removed when the record's table is gone, or else refreshed through updateItem and
 * updateRow. If no row matches and the table exists, a new item is built and added, the list and
 * buttons are refreshed, and the new row is selected.
 */
package belrenor.ux.student.groupteach;

import belrenor.liba.KeyValueStore;

import java.util.UUID;

import belrenor.common.FileRecvDbConfig;
import belrenor.util.TaskOptions;

final class FileUuidTask implements Runnable
{
    private GroupTeachFileRecv teacher;
    private UUID uuid;

    FileUuidTask(GroupTeachFileRecv teacher, UUID uuid)
    {
        this.teacher = teacher;
        this.uuid = uuid;
    }

    @Override
    public final void run()
    {
        synchronized (this.teacher.lock) {
            int i = this.teacher.fileList.size();
            for (int j = 0; j < i; j++) {
                TaskOptions taskOptions = this.teacher.fileList.getItem(j);
                // Rows with null items are skipped and never match.
                if (taskOptions.items != null) {
                    UUID fileUid = (UUID) taskOptions.items[0];
                    // compareTo returns 0 only for UUIDs with identical bits, so this is an exact
                    // match.
                    if (fileUid != null && fileUid.compareTo(this.uuid) == 0) {
                        KeyValueStore fileRecord3 = new KeyValueStore(this.teacher.activity,
                                new FileRecvDbConfig(this.uuid.toString()), false);
                        // A missing table means the record is gone, so the row is removed and the
                        // list refreshed instead of the row being updated.
                        if (!fileRecord3.tableExists()) {
                            this.teacher.fileList.removeAt(j);
                            this.teacher.fileList.refresh();
                            // Each branch returns, so at most one row is touched, and the add path
                            // below runs only when no row matched.
                            return;
                        }
                        this.teacher.updateItem(taskOptions, this.uuid, fileRecord3);
                        this.teacher.fileList.updateRow(j);
                        return;
                        
                    }
                }
            }

            // When no row matched, a new item is added only if the record's table exists;
            // otherwise nothing changes.
            KeyValueStore fileRecord1 = new KeyValueStore(this.teacher.activity,
                    new FileRecvDbConfig(this.uuid.toString()), false);
            if (fileRecord1.tableExists()) {
                TaskOptions taskOptions = new TaskOptions();
                this.teacher.updateItem(taskOptions, this.uuid, fileRecord1);
                this.teacher.fileList.addItem(taskOptions);
                this.teacher.refreshList();
                this.teacher.updateButtons();
                // The index is found again after refreshList by matching with equals, and the
                // first equal row is selected.
                int k = this.teacher.fileList.size();
                for (int l = 0; l < k; l++) {
                    TaskOptions taskOptions1 = this.teacher.fileList.getItem(l);
                    if (taskOptions1.equals(taskOptions)) {
                        this.teacher.fileList.setSelection(l);
                        break;
                    }
                }
            }
        }
    }
}
