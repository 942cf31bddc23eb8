/*
 * Title-less dialog that shows a description and a percentage. setProgress and setDescription can
 * be called from any thread, because each posts a Runnable to its label, which applies the change
 * on the UI thread.
 */
package belrenor.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import belrenor.classroom.client.R;

public final class TextProgressDialog extends Dialog
{
    public TextProgressDialog(Context context)
    {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_text_progress);
        // Views can only be found after setContentView has inflated the layout.
        bindViews();
    }

    TextView descriptionLabel;
    TextView progressLabel;

    private void bindViews() 
    {
    	    this.descriptionLabel = (TextView) findViewById(R.id.labelDescription);
    	    this.progressLabel = (TextView) findViewById(R.id.labelProgress);
    }
    
    /**
     * progress is a fraction from 0 to 1; ProgressUpdater turns it into a whole percentage.
     */
    public final void setProgress(double progress)
    {
    	   this.progressLabel.post(new ProgressUpdater( this, progress));
    }
    
    public final void setDescription(String description)
    {
    	   this.descriptionLabel.post(new DescriptionUpdater( this, description));
    }
}
