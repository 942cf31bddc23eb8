/*
 * Rebuilds the form's file list from the file-submit database. Each table whose name decodes to a
 * record name becomes a list item filled from its store, and items found in state 10 are reset
 * when the submit binder is idle. The work runs under the form's shared lock and posts
 * SubmitLoadDoneRunnable when it finishes.
 */
package belrenor.ux.student.form;

import belrenor.liba.KeyValueStore;
import android.util.Log;

import java.io.File;
import java.util.UUID;

import belrenor.common.FileSubmitDbConfig;
import belrenor.liba.ServiceListener;
import belrenor.util.TaskOptions;

final class SubmitTableLoader implements Runnable
{
    final ClassroomFileSubmitForm host;

    private SubmitTableLoader(ClassroomFileSubmitForm f)
    {
        this.host = f;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    SubmitTableLoader(ClassroomFileSubmitForm f, byte unused)
    {
        this(f);
    }

    public final void run()
    {
        synchronized (host.lock)
        {
            // The list is emptied first, so a reload does not duplicate entries.
            host.fileListView.clear();

            // This config is used only for its database path; if the database file is missing, the
            // list stays empty.
            FileSubmitDbConfig cfg = new FileSubmitDbConfig("");

            if (new File(cfg.getDbPath()).exists())
            {
                for (String table : ServiceListener.listTables(cfg.getDbPath()))
                {
                    if (host.destroyed)
                    {
                        // A destroyed form ends the load at once, without posting the done
                        // callback.
                        return;
                    }

                    Log.d("belrenor", "FrmClassroomFileSubmit table name:" + table);

                    // Tables that do not decode to a name are skipped; decoded names must be UUID
                    // strings, since UUID.fromString throws otherwise.
                    String name = FileSubmitDbConfig.decodeRecordName(table);

                    if (name != null)
                    {
                        KeyValueStore store = new KeyValueStore(host.activity, new FileSubmitDbConfig(name), false);

                        TaskOptions item = new TaskOptions();

                        host.fillFileItem(item, UUID.fromString(name), store);

                        if (item.items[4] == Integer.valueOf(10))
                        {
                            // reset an item left in state 10 while the submit binder is not running
                            if (!host.mFileSubmitJNIBinder.isRunning())
                            {
                                store.add(FileSubmitDbConfig.fileStateIntKey, Integer.toString(0), true);
                                store.add(FileSubmitDbConfig.fileProgressKey, Integer.toString(-1), true);
                                // The item is filled again so it shows the reset values.
                                host.fillFileItem(item, UUID.fromString(name), store);
                            }
                        }

                        host.fileListView.addItem(item);
                    }
                }
            }

            host.activity.runOnUiThread(new SubmitLoadDoneRunnable(this));
        }
    }
}
