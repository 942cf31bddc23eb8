/*
 * Runnable posted by TextProgressDialog.setProgress that shows a fraction from 0 to 1 as a
 * percentage.
 */
package belrenor.util;

final class ProgressUpdater implements Runnable
{

	private  TextProgressDialog dialog;
    private double progress;

    ProgressUpdater(TextProgressDialog dialog, double progress)
    {
        this.dialog = dialog;
        this.progress = progress;
    }

    @Override
    public final void run()
    {
    	   // 0.456 becomes (int)45.6, which is 45, and prints as " 45%"; %3d pads the number to
    	   // three characters.
    	   this.dialog.progressLabel.setText( String.format( "%3d%%", ( int )( progress * 100 )));
    }
}
