/*
 * Adds the chosen files to the owner's submit list on a background thread while holding the
 * owner's lock. Items already listed are skipped and their names collected. Folders are walked
 * first to total their size and file count, and each new item gets a fresh UUID-named store table
 * and a list row built by fillItem. A true owner.sizeCalculated stops the work early. The result
 * is always handed to the UI thread as a ShowResultRunnable.
 */
package belrenor.ux.student.groupteach;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import belrenor.common.AppConfig;
import belrenor.common.FileCastDb;
import belrenor.util.FileItem;
import belrenor.util.TaskOptions;

final class SubmitFilesRunnable implements Runnable {
    private final ArrayList<FileItem> files;
    final ClassroomFileSubmitFrame owner;

    public SubmitFilesRunnable(ClassroomFileSubmitFrame formOwner, ArrayList items) {
        super();
        this.owner = formOwner;
        this.files = items;
    }

    @Override
    public final void run() {
        synchronized (this.owner.lock) {
            String repeatedFiles = "";

            for (FileItem item : this.files) {
                // The flag is checked before each item and again after each folder scan, so
                // setting it stops the loop.
                if (this.owner.sizeCalculated) {
                    break;
                }
                if (this.owner.containsItem(item)) {
                    repeatedFiles += "\"" + item.name + "\", ";
                } else {
                    if (item.isDirectory) {
                        // Folder size and counts must be known before the store rows below are
                        // written.
                        scan(item, new File(item.path));
                        if (this.owner.sizeCalculated) {
                            break;
                        }
                    }

                    final UUID uuid = UUID.randomUUID();
                    final String uuidStr = uuid.toString();
                    AppConfig.ensureAppDir();
                    final belrenor.liba.KeyValueStore cfg = new belrenor.liba.KeyValueStore(
                            this.owner.activity, new FileCastDb(uuidStr), true);
                    cfg.open();
                    cfg.add(FileCastDb.fileNameKey, item.name);
                    cfg.add(FileCastDb.filePathKey, item.path);
                    int attr = 0;
                    if (item.isDirectory) {
                        attr = 16;
                    }
                    cfg.add(FileCastDb.fileAttributeKey, Integer.toString(attr));
                    // A new entry starts with progress -1 and state 0.
                    cfg.add(FileCastDb.fileProgressKey, "-1");
                    cfg.add(FileCastDb.fileStateIntKey, "0");
                    cfg.add(FileCastDb.fileSizeKey, Long.toString(item.size));
                    // sortKey holds the file count that scan accumulated.
                    cfg.add(FileCastDb.fileCountKey, Long.toString(item.sortKey));
                    cfg.close();

                    final TaskOptions option = new TaskOptions();
                    this.owner.fillItem(option, uuid, cfg);
                    this.owner.fileListView.addItem(option);
                }
            }
            // Posted even after an early stop, so the progress dialog is always dismissed.
            this.owner.activity.runOnUiThread(new ShowResultRunnable(this, repeatedFiles));
        }
    }

    /**
     * Walks a directory tree, adding up sizes and counting files and folders;
     * reports progress on the UI thread every 100 files.
     */
    private void scan(FileItem parentRecord, File currentPath) {
        if (this.owner.sizeCalculated) {
            return;
        }
        if (currentPath.isFile()) {
            parentRecord.size += currentPath.length();
            // sortKey is incremented before each file is visited, so an update goes out on the
            // 100th, 200th and later files. For example, the 100th file makes sortKey 100, its
            // length is added, and one message is posted.
            if (parentRecord.sortKey % 100 == 0) {
                long size = parentRecord.size;
                String fileName = parentRecord.name;
                this.owner.activity.runOnUiThread(new UpdateProgressRunnable(this, fileName, size));
            }
        }
        if (currentPath.isDirectory()) {
            File[] files = currentPath.listFiles();
            if (files != null && files.length > 0) {
                for (File subfile : files) {
                    if (this.owner.sizeCalculated) {
                        break;
                    }
                    if (subfile.isDirectory()) {
                        // For each entry visited, depth grows by one for a subdirectory and
                        // sortKey grows by one for a file.
                        parentRecord.depth++;
                    } else if (subfile.isFile()) {
                        parentRecord.sortKey++;
                    }
                    this.scan(parentRecord, subfile);
                }
            }
        }
    }
}
