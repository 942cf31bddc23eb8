/*
 * Refreshes the one submit-list row whose UUID matches, re-reading its store table under the
 * owner's lock. The search stops at the first matching row. Nothing changes if no row matches or
 * the table no longer exists. Rows without items are skipped.
 */
package belrenor.ux.student.groupteach;

import android.util.Log;

import java.util.UUID;

import belrenor.common.FileCastDb;
import belrenor.util.TaskOptions;

final class UpdateItemRunnable implements Runnable {
    private ClassroomFileSubmitFrame owner;
    private final UUID uuid;

    public UpdateItemRunnable(ClassroomFileSubmitFrame owner, UUID uuid) {
        super();
        this.owner = owner;
        this.uuid = uuid;
    }

    @Override
    public final void run() {
        synchronized (this.owner.lock) {
            Log.d("belrenor", "FrmClassroomFileSubmit, UpdateItemRunnable 1");
            final int count = this.owner.fileListView.size();
            for (int i = 0; i < count; i++) {
                TaskOptions item = this.owner.fileListView.getItem(i);
                if (item.items != null) {
                    final UUID uuid = (UUID) item.items[0];
                    if (uuid != null && uuid.compareTo(this.uuid) == 0) {
                        final belrenor.liba.KeyValueStore cfg = new belrenor.liba.KeyValueStore(
                                this.owner.activity, new FileCastDb(this.uuid.toString()), false);
                        boolean success = cfg.tableExists();
                        // If the table has been dropped, the row is left as it was.
                        if (!success) {
                            return;
                        }
                        Log.d("belrenor", "FrmClassroomFileSubmit, UpdateItemRunnable 2");
                        // fillItem rewrites the row in place, and updateRow redraws only index i.
                        owner.fillItem(item, this.uuid, cfg);
                        this.owner.fileListView.updateRow(i);
                        return;
                    }
                }
            }
        }
    }
}
