/*
 * Rebuilds the received-file list off the UI thread, under the form's lock. It clears the list,
 * reads every table name in the receive database and decodes each into a record UUID. It fills a
 * TaskOptions from that record's key-value store and lists it only if its time falls inside the
 * chosen range and its minCount is -1. When the scan ends, or the database file is absent,
 * CleanupDoneTask is posted to the UI thread to redraw.
 */
package belrenor.ux.student.form;

import android.util.Log;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import belrenor.common.FileRecvDbConfig;
import belrenor.liba.ServiceListener;
import belrenor.util.TaskOptions;

final class ExpiredFileCleanupTask implements Runnable {
    final ClassroomFileRecvForm form;

    ExpiredFileCleanupTask(ClassroomFileRecvForm paramClassroomFileRecvForm)
    {
        this.form = paramClassroomFileRecvForm;
    }

    @Override
    public final void run()
    {
        synchronized(form.lock)
        {
            // Cleared first so the list holds only this scan's results.
            form.fileListView.clear();

            String str = "";
            FileRecvDbConfig localFileRecvDbConfig;
            Long lhmFileCreateTime;
            List<String> localList;

            localFileRecvDbConfig = new FileRecvDbConfig(str);
            if (new File(localFileRecvDbConfig.getDbPath()).exists() == true)
            {
                // One reference time for the whole scan, so every record is measured against the
                // same moment.
                lhmFileCreateTime = Calendar.getInstance().getTimeInMillis();
                localList = ServiceListener.listTableNames(form.activity, localFileRecvDbConfig.getDbPath());
                for(String s:localList) {
                    // Leaves as soon as the form is unbound; the lock is released and no
                    // CleanupDoneTask is posted.
                    if (form.unbound) return;
                    Log.d("belrenor", "FrmClassroomFileRecv table name:" + s);
                    // Names that don't decode give null and are skipped.
                    str = FileRecvDbConfig.decodeRecordName(s);
                    if (str != null) {
                        belrenor.liba.KeyValueStore FileRecvDataBase = new belrenor.liba.KeyValueStore(form.activity, new FileRecvDbConfig(str), false);
                        TaskOptions RecvFileInfo = new TaskOptions();
                        form.updateFileItem(RecvFileInfo, UUID.fromString(str), FileRecvDataBase);

                        //总的时间超过24小时：位置为0，
                        // 总的时间超过7天：位置为1，
                        // 总的时间超过1个月：位置为2：
                        Long lFileModifYTime = (Long) RecvFileInfo.items[2];
                        // A withinIndex other than 0, 1 or 2 leaves every record in range.
                        boolean isFileOutOfTime = false;
                        if (form.withinIndex == 0)
                        {
                            // A record 25 hours old gives 90,000,000 ms, which exceeds 86,400,000,
                            // so it is left out.
                            if ((lhmFileCreateTime - lFileModifYTime) > (24 * 60 * 60 * 1000)) isFileOutOfTime = true;
                        } else if (form.withinIndex == 1) {
                            // 604,800,000 ms still fits in an int, so int arithmetic is enough
                            // here.
                            if ((lhmFileCreateTime - lFileModifYTime) > (7  * 24 * 60 * 60 * 1000)) isFileOutOfTime = true;
                        } else if (form.withinIndex == 2) {
                            // The 30L forces long math: 2,592,000,000 ms is past the int maximum
                            // of 2,147,483,647.
                            if ((lhmFileCreateTime - lFileModifYTime) > (30L  * 24 * 60 * 60 * 1000)) isFileOutOfTime = true;
                        }
                        // Only records inside the selected time range and with minCount == -1 are listed
                        if (isFileOutOfTime == false &&  RecvFileInfo.minCount == -1) {
                            form.fileListView.addItem(RecvFileInfo);
                        }
                    }
                 }
            }

            // CleanupDoneTask touches views, which Android requires on the UI thread.
            form.activity.runOnUiThread(new CleanupDoneTask(this));
        }
    }
}
