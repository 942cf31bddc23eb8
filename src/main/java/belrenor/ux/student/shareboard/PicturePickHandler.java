/*
 * Reports a picked index through the owning ColorSelectDialog's notifier, then dismisses that
 * dialog.
 */
package belrenor.ux.student.shareboard;

public class PicturePickHandler
{
	final ColorSelectDialog dialog;
	PicturePickHandler(ColorSelectDialog dlg)
	{
		dialog = dlg;
	}
	
	public void select(int index) 
	{
		Integer item = new Integer(index);
		dialog.notifier.a(new Object [] { item });
		dialog.dismiss();
	} 
}
