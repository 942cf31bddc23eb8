/*
 * Runs on the UI thread after SubmitTableLoader has filled the list: it redraws the list, shows
 * the top layout and updates the clear button.
 */
package belrenor.ux.student.form;

import android.view.View;

final class SubmitLoadDoneRunnable implements Runnable
{
    private SubmitTableLoader loader;

    SubmitLoadDoneRunnable(SubmitTableLoader l)
    {
        this.loader = l;
    }

    public final void run()
    {
        loader.host.fileListView.refresh();

        loader.host.layoutTop.setVisibility(View.VISIBLE);

        loader.host.updateClearButton();
    }
}
