/*
 * Runs on the UI thread after LoadFilesTask: clears the loading flag, replaces the visible list
 * with a copy of fileItems in collection order, then updates the clear button.
 */
package belrenor.ux.student.form;

import belrenor.util.TaskOptions;

final class RefreshListTask implements Runnable {
	private LoadFilesTask loader;
	RefreshListTask(LoadFilesTask task)
	{
		loader = task;		
	}
    @Override
    public final void run()
    {
    	loader.form.loading = false;
    	loader.form.fileListView.clear();
        TaskOptions ataskoptions[] = loader.form.fileItems.toArray(new TaskOptions[0]);
        int j = ataskoptions.length;
        for(int i = 0; i < j;i++ ){
        	loader.form.fileListView.addItem(ataskoptions[i]);
        }
        loader.form.fileListView.refresh();
        loader.form.updateClearButton();

    }
}
