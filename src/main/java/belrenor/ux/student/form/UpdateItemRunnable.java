/*
 * Refreshes one row of the form's file list from its key-value store. Under the shared lock it
 * finds the first item whose items[0] UUID equals the given id, refills that item from the store
 * and redraws only its row.
 */
package belrenor.ux.student.form;

import belrenor.liba.KeyValueStore;
import android.util.Log;

import java.util.UUID;

import belrenor.common.FileSubmitDbConfig;
import belrenor.util.TaskOptions;

final class UpdateItemRunnable implements Runnable
{
    private ClassroomFileSubmitForm host;
    private final UUID itemId;

    public UpdateItemRunnable(ClassroomFileSubmitForm f, UUID fd)
    {
        this.host = f;
        this.itemId = fd;
    }

    public final void run()
    {
        synchronized (host.lock)
        {
            Log.d("belrenor", "FrmClassroomFileSubmit, UpdateItemRunnable 1");

            int cnt = host.fileListView.getCount();

            for (int i = 0; i < cnt; i++)
            {
                TaskOptions item = host.fileListView.getItem(i);

                // Items without an items array cannot match and are skipped.
                if (item.items != null)
                {
                    UUID uuid = (UUID) item.items[0];

                    if (uuid != null && uuid.compareTo(this.itemId) == 0)
                    {
                        belrenor.liba.KeyValueStore store = new belrenor.liba.KeyValueStore(host.activity, new FileSubmitDbConfig(this.itemId.toString()), false);

                        // If the item's table no longer exists, the row is left as it was and the
                        // search stops.
                        if (!store.tableExists())
                        {
                            break;
                        }

                        Log.d("belrenor", "FrmClassroomFileSubmit, UpdateItemRunnable 2");

                        host.fillFileItem(item, this.itemId, store);

                        host.fileListView.updateRow(i);

                        // Only the first matching row is updated.
                        break;
                    }
                }
            }
        }
    }
}
