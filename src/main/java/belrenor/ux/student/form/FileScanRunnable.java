/*
 * Background job for the entries the user picked. It skips any entry the form reports as a
 * duplicate, walks each folder to total its size and file count, and stores each new entry in its
 * own key-value table named by a fresh UUID before adding it to the form's list. All of this runs
 * while holding the form's lock, which SubmitTableLoader and UpdateItemRunnable also take.
 * Progress and the final summary are posted to the UI thread, and the form's dialogDismissed flag
 * stops the scan early.
 */
package belrenor.ux.student.form;

import belrenor.liba.KeyValueStore;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import belrenor.common.AppConfig;
import belrenor.common.FileSubmitDbConfig;
import belrenor.util.FileItem;
import belrenor.util.TaskOptions;

final class FileScanRunnable implements Runnable
{
    final ClassroomFileSubmitForm host;
    private final ArrayList<FileItem> scanItems;

    public FileScanRunnable(ClassroomFileSubmitForm f, ArrayList scans)
    {
        this.host = f;
        this.scanItems = scans;
    }

    /**
     * Adds every file's length under folder to item.size, counts files in item.sortKey and
     * subdirectories in item.depth. The counters are raised before descending, so sortKey already
     * includes the file being measured.
     */
    private void scanFolder(FileItem item, File folder)
    {
        if (host.dialogDismissed)
        {
            return;
        }

        if (folder.isFile())
        {
            item.size = item.size + folder.length();

            // report progress every 100 files
            if (item.sortKey % 100 == 0)
            {
                // If sortKey starts at 0, a folder holding 250 files posts progress after the
                // 100th and the 200th file.
                long s = item.size;
                String fileName = item.name;

                host.activity.runOnUiThread(new ScanProgressRunnable(this, fileName, s));
            }
        }

        if (folder.isDirectory())
        {
            File[] files = folder.listFiles();

            if (files != null && files.length > 0)
            {
                for (File file : files)
                {
                    if (host.dialogDismissed)
                    {
                        return;
                    }

                    if (file.isDirectory())
                    {
                        item.depth = item.depth + 1;
                    }
                    else if (file.isFile())
                    {
                        item.sortKey = item.sortKey + 1;
                    }

                    scanFolder(item, file);
                }
            }
        }
    }

    public final void run()
    {
        synchronized (host.lock)
        {
            // Collects the names skipped as duplicates, each quoted and followed by a comma and a
            // space, for example "a", "b", with the trailing separator; ScanDoneRunnable trims the
            // last two characters.
            String repeat = "";

            for (FileItem fDir : scanItems)
            {
                if (host.dialogDismissed)
                {
                    break;
                }

                if (host.hasDuplicateFile(fDir))
                {
                    repeat = repeat + "\"" + fDir.name + "\"" + ", ";
                }
                else
                {
                    if (fDir.isDirectory)
                    {
                        scanFolder(fDir, new File(fDir.path));

                        // A scan cancelled inside a folder leaves the loop before anything is
                        // stored, so a partly measured folder is never recorded.
                        if (host.dialogDismissed)
                        {
                            break;
                        }
                    }

                    UUID uuid = UUID.randomUUID();

                    String name = uuid.toString();

                    AppConfig.ensureAppDir();

                    KeyValueStore store = new KeyValueStore(host.activity, new FileSubmitDbConfig(name), true);

                    store.open();

                    store.add(FileSubmitDbConfig.fileNameKey, fDir.name);
                    store.add(FileSubmitDbConfig.filePathKey, fDir.path);

                    // 16 marks a directory entry
                    int attr = fDir.isDirectory ? 16 : 0;

                    store.add(FileSubmitDbConfig.fileAttributeKey, Integer.toString(attr));

                    // A new entry starts with progress -1 and state 0, the same pair
                    // SubmitTableLoader writes back when it resets a state-10 item.
                    store.add(FileSubmitDbConfig.fileProgressKey, "-1");
                    store.add(FileSubmitDbConfig.fileStateIntKey, "0");

                    store.add(FileSubmitDbConfig.fileSizeKey, Long.toString(fDir.size));
                    // sortKey holds the file count gathered by scanFolder.
                    store.add(FileSubmitDbConfig.fileCountKey, Long.toString(fDir.sortKey));

                    store.close();

                    TaskOptions item = new TaskOptions();

                    host.fillFileItem(item, uuid, store);

                    host.fileListView.addItem(item);
                }
            }

            // This is posted even after an early break, so every scan ends with the dialog
            // dismissed and the list re-sorted.
            host.activity.runOnUiThread(new ScanDoneRunnable(this, repeat));
        }
    }
}
