/*
 * Brings the file list in line with one record UUID, under the form's lock. If a listed item
 * carries that UUID, its row is refreshed from the record's key-value store, or removed when that
 * store's table no longer exists. Otherwise, if the table exists, a new item is built and added,
 * the list is resorted and the clear button updated, then the new item is located and selected. If
 * neither a listed item nor the table exists, nothing changes.
 */
package belrenor.ux.student.form;

import java.util.UUID;

import belrenor.common.FileRecvDbConfig;
import belrenor.util.TaskOptions;

final class SelectOrCreateRecordTask implements Runnable {
    private ClassroomFileRecvForm form;
    private UUID uuid;

    SelectOrCreateRecordTask(ClassroomFileRecvForm paramClassroomFileRecvForm, UUID paramUUID)
    {
        this.form = paramClassroomFileRecvForm;
        this.uuid = paramUUID;
    }

    @Override
    public final void run()
    {
        TaskOptions RecvFileInfo = null;
        synchronized(form.lock)
        {
            // Update the existing record for this uuid, if it is already listed
            int fileCount = form.fileListView.size();
            for (int i = 0; i < fileCount; i++)
            {
                RecvFileInfo = form.fileListView.getItem(i);
                // Items without an items array are skipped; items[0] holds the record UUID.
                if (RecvFileInfo.items == null) continue;
                UUID listHMRecvFileInfo = (UUID)RecvFileInfo.items[0];
                // Only the first matching item is handled, because each branch below returns.
                if (listHMRecvFileInfo == null || listHMRecvFileInfo.compareTo(uuid) != 0) continue;

                belrenor.liba.KeyValueStore FileRecvDataBase = new belrenor.liba.KeyValueStore(form.activity, new FileRecvDbConfig(uuid.toString()), false);
                if (FileRecvDataBase.tableExists() == false)
                {
                    //表不存在 ,需要删除此记录
                    form.fileListView.removeAt(i);
                    form.fileListView.refresh();
                    // Returns at once, since the indexes after i have shifted after the removal.
                    return ;
                }

                form.updateFileItem(RecvFileInfo, uuid, FileRecvDataBase);
                form.fileListView.updateRow(i);
                return;
            }

            // Otherwise add a new record and select it
            belrenor.liba.KeyValueStore FileRecvDataBase = new belrenor.liba.KeyValueStore(form.activity, new FileRecvDbConfig(uuid.toString()), false);
            if (FileRecvDataBase.tableExists())
            {
                RecvFileInfo = new TaskOptions();
                form.updateFileItem(RecvFileInfo, uuid, FileRecvDataBase);

                form.fileListView.addItem(RecvFileInfo);
                form.applySort();
                form.updateClearButtonState();

                // The size is re-read and the list searched again because applySort may have moved
                // the new item away from the end.
                fileCount = form.fileListView.size();
                for (int j = 0; j < fileCount; j++) {
                    TaskOptions RecvTaskOption = form.fileListView.getItem(j);
                    if (RecvTaskOption.equals(RecvFileInfo)) {
                        form.fileListView.setSelection(j);
                        break;
                    }
                }
            }
        }
    }
}
