/*
 * Rebuilds the host's file list from the database. Holding host.lock, run clears fileListView,
 * reads every table name in the database file, turns each table with a task id into a TaskOptions
 * through host.fillItem and adds it, then posts ClassroomRefreshTask to the UI thread so the new
 * list is shown.
 */
package belrenor.ux.student.groupteach;

import android.util.Log;

import java.io.File;
import java.util.UUID;

import belrenor.common.FileCastDb;
import belrenor.liba.ServiceListener;
import belrenor.util.TaskOptions;

/** 扫描数据库已有数据,并显示到列表中 */
final class ClassroomFileScanTask implements Runnable
{
	final ClassroomFileSubmitFrame host;

	ClassroomFileScanTask(ClassroomFileSubmitFrame frame)
	{
		this.host = frame;
	}

	public final void run()
    {
    	synchronized(host.lock)
    	{
    		host.fileListView.clear();

    		final FileCastDb db = new FileCastDb("");
    		String dbPath = db.getDbPath();
    		// With no database file the list stays empty, but the refresh is still posted.
    		if(new File(dbPath).exists())
    		{
    			for(String tableName : ServiceListener.getTableNames(db.getDbPath()))
    			{
    				// A detached host ends the scan at once; no refresh is posted and the list
    				// keeps only the items added so far.
    				if(host.detached)
    				{
    					return;
    				}
    				
    				Log.d("belrenor", "FrmClassroomFileSubmit table name:" + tableName);
    				
    				// Tables for which stripPrefix returns null are skipped; the ids that remain
    				// must parse as UUIDs.
    				String taskId = FileCastDb.stripPrefix(tableName);
    				if(taskId != null)
    				{
    					final belrenor.liba.KeyValueStore fileCastData = new belrenor.liba.KeyValueStore(host.activity, new FileCastDb(taskId), false);
    					final TaskOptions taskOptions = new TaskOptions();
    					
    					// 从数据库读取任务信息
    					host.fillItem(taskOptions, UUID.fromString(taskId), fileCastData);
    					
    					// 按连接状态处理上传、下载状态
    					if(taskOptions.items[4] == Integer.valueOf(10) && !host.mFileCastJNIBinder.isConnected())
    					{
    						// When items[4] matches Integer.valueOf(10) and the binder is not
    						// connected, the stored state becomes 0 and progress -1, and the item
    						// is refilled so the list shows those values.
    						fileCastData.add(FileCastDb.fileStateIntKey, Integer.toString(0), true);
    						fileCastData.add(FileCastDb.fileProgressKey, Integer.toString(-1), true);
    						host.fillItem(taskOptions, UUID.fromString(taskId), fileCastData);
    					}
    					host.fileListView.addItem(taskOptions);
    				}
    			}
    		}
    		host.activity.runOnUiThread(new ClassroomRefreshTask(this));
    	}
    }
}
