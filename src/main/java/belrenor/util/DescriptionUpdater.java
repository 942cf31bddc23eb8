/*
 * Runnable posted by TextProgressDialog.setDescription, so the description label's text changes on
 * the UI thread.
 */
package belrenor.util;

final class DescriptionUpdater implements Runnable
{
	private  TextProgressDialog dialog;
    private String text;

    DescriptionUpdater(TextProgressDialog dialog, String text)
    {
        this.dialog = dialog;
        this.text = text;
    }

    @Override
    public final void run()
    {
    	   this.dialog.descriptionLabel.setText(this.text);
    }
}
