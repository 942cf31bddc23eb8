/*
 * Rebuilds the form's result list off the UI thread. Under the form's lock it clears fileItems,
 * turns each table in the result database into an entry through fillFileItem, and keeps the
 * entries inside the withinMode age window. It then posts RefreshListTask to the UI thread to show
 * them.
 */
package belrenor.ux.student.form;

import android.util.Log;

import java.io.File;
import java.util.Calendar;
import java.util.UUID;

import belrenor.common.FileQuizResultDb;
import belrenor.liba.ServiceListener;
import belrenor.util.TaskOptions;

final class LoadFilesTask implements Runnable {
	final QuizResultForm2 form;
	LoadFilesTask (QuizResultForm2 form){

		this.form= form;
	}

    @Override
    public final void run()
    {
    	// Set before taking the lock, so reloadFiles starts no second load until RefreshListTask
    	// clears it.
    	form.loading = true;
        synchronized(form.lock)
        {
        	form.fileItems.clear();
            FileQuizResultDb filequizresultdb = new FileQuizResultDb("");
            if((new File(filequizresultdb.getDbPath())).exists())
            {
            	 Calendar cal = Calendar.getInstance();
                 // One instant serves as now for every entry.
                 long cur_time = cal.getTimeInMillis();
              String tableNames[] = ServiceListener.getTableNames(form.activity, filequizresultdb.getDbPath());
                int i = 0;

                do
                {
                    if(i >= tableNames.length)
                        break;
                    // release sets detached; the load then ends here without posting a refresh.
                    if(form.detached)
						return;
                    Log.d("belrenor","FrmClassroomQuizResult table name:" + tableNames[i]);
                    // Names lacking the prefix yield null and are skipped; the rest must parse as
                    // a UUID.
                    String s = FileQuizResultDb.stripPrefix(tableNames[i]);
                    if(s != null)
                    {
                        FileQuizResultDb filequizresultdb1 = new FileQuizResultDb(s);
                        belrenor.liba.KeyValueStore ilasqlitedb = new belrenor.liba.KeyValueStore(form.activity, filequizresultdb1, false);
                        TaskOptions taskoptions = new TaskOptions();
                    	form.fillFileItem(taskoptions, UUID.fromString(s), ilasqlitedb);
                        Long long1 = Long.valueOf(((Long)taskoptions.items[2]).longValue());
                        // skip entries older than the selected day, week or month
                        boolean flag1 = false;
                        // Example: an entry 2 days old (172800000 ms) fails mode 0 (86400000) but
                        // passes mode 1; mode 3 sets no limit, so flag1 stays false.
                        if(form.withinMode == 0)
                            flag1 = cur_time - long1.longValue() > 86400000L;
                        else
                            if(form.withinMode == 1)
                                flag1 = cur_time - long1.longValue() > 604800000L;
                            else
                                if(form.withinMode == 2)
                                    flag1 = cur_time - long1.longValue() > 2592000000L;
                        // fillFileItem always sets minCount to -1, so only the age check decides.
                        if(!flag1 && taskoptions.minCount == -1)
                            form.fileItems.add(taskoptions);
                    }
                    i++;
                } while(true);
            }
            // Posted even when no database file exists, so the list then shows empty.
            form.activity.runOnUiThread(new RefreshListTask(this));
        }
    }
}
