/*
 * Background job that rebuilds the received-file list of a GroupTeachFileRecv from the
 * file-receive database. Under teacher.lock it clears fileList and walks every table name in the
 * database file. Each name that decodes becomes a record, and updateItem fills a TaskOptions from
 * it. The item is then filtered by the date range in withinIndex and by minCount, and kept items
 * are added to the list. At the end it posts a UiRefreshTask to the UI thread. FileUuidTask takes
 * the same lock, so a full rebuild and a single-file update never interleave.
 */
package belrenor.ux.student.groupteach;

import belrenor.liba.KeyValueStore;
import android.util.Log;

import java.io.File;
import java.util.Calendar;
import java.util.UUID;

import belrenor.common.FileRecvDbConfig;
import belrenor.liba.ServiceListener;
import belrenor.util.TaskOptions;

final class FileRecvTask implements Runnable
{
    final GroupTeachFileRecv teacher;

    FileRecvTask(GroupTeachFileRecv teacher)
    {
        this.teacher = teacher;
    }

    @Override
    public final void run()
    {
        // The list is cleared and refilled inside the lock, so other code holding the lock never
        // sees a half-built list.
        synchronized (this.teacher.lock) {
            this.teacher.fileList.clear();
            // This config is used only for getDbPath; each record gets its own config further
            // down.
            FileRecvDbConfig fileRecvDbConfig = new FileRecvDbConfig("");
            File file = new File(fileRecvDbConfig.getDbPath());
            // With no database file the list stays empty, but the UI refresh at the end still
            // runs.
            if (file.exists()) {
                Calendar calendarNow = Calendar.getInstance();
                for (String dbName : ServiceListener.listTableNames(fileRecvDbConfig.getDbPath())) {
                    // Once bound is true the scan stops and returns straight out of the lock.
                    // fileList is left partly filled and the UiRefreshTask post is skipped.
                    if (this.teacher.bound) {
                        return;
                    }
                    Log.d("belrenor", "FrmGroupTeachFileRecv table name:" + dbName);
                    
                    // A table whose name does not decode gives null and is skipped.
                    String fileName = FileRecvDbConfig.decodeRecordName(dbName);
                    if (fileName != null) {
                        KeyValueStore fileRecord = new KeyValueStore(this.teacher.activity, new FileRecvDbConfig(fileName), false);
                        TaskOptions taskOptions = new TaskOptions();
                        // UUID.fromString throws IllegalArgumentException if the decoded name is
                        // not in UUID form.
                        this.teacher.updateItem(taskOptions,
                                UUID.fromString(fileName), fileRecord);
                        // items[2] is read as a Long millisecond time once updateItem has run.
                        Long fileTime = (Long) taskOptions.items[2];
                        // Cloning keeps calendarNow unchanged, so every record is compared against
                        // the same current time.
                        Calendar calendar = (Calendar) calendarNow.clone();
                        calendar.setTimeInMillis(fileTime.longValue());
                        boolean limited=false;
                        // 0 keeps today's files, 1 keeps the same week number, and 2 keeps the
                        // same month and year. Any other index keeps all dates. The week test
                        // also needs the two times under eight days apart, so other years fail it.
                        if (this.teacher.withinIndex==0){
                            limited=(calendar.get(Calendar.YEAR)!=calendarNow.get(Calendar.YEAR) || calendar.
                                    get(Calendar.MONTH)!=calendarNow.get(calendarNow.MONTH) || calendar.
                                    get(Calendar.DATE)!=calendarNow.get(calendarNow.DATE));
                        } else {
                            if (this.teacher.withinIndex==1){
                                // Example: a file 9 days old fails the distance test even if its
                                // week number matches today's, while a file 2 days old in the same
                                // week is kept.
                                limited=(calendar.get(Calendar.WEEK_OF_YEAR)!=calendarNow.get(Calendar.WEEK_OF_YEAR)
                                        || Math.abs(calendarNow.getTimeInMillis() - fileTime.longValue()) >= 8L * 24 * 60 * 60 * 1000);
                            } else {
                                if (this.teacher.withinIndex == 2) {
                                    limited = (calendar.get(Calendar.YEAR)!=calendarNow.get(Calendar.YEAR) || calendar.
                                            get(Calendar.MONTH)!=calendarNow.get(calendarNow.MONTH));
                                }
                            }
                        }
                        // A record is dropped when it falls outside the range, or when updateItem
                        // left minCount at any value other than -1.
                        if ((limited) || (taskOptions.minCount != -1)) {
                            continue;
                        }
                        this.teacher.fileList.addItem(taskOptions);
                    }
                }
            }
            // UiRefreshTask changes view visibility, which has to happen on the UI thread, so it
            // is posted rather than run here.
            this.teacher.activity.runOnUiThread(new UiRefreshTask(this));
        }
    }
}
