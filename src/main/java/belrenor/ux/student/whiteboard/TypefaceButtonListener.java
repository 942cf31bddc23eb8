package belrenor.ux.student.whiteboard;

import android.view.View;

/**
 * Reopens the single typefaceDialog built in setUpDialog; no new dialog is created.
 */
final class TypefaceButtonListener implements android.view.View.OnClickListener
{
	private TextEditDialog owner;
	
	TypefaceButtonListener(TextEditDialog owner)
	{
		this.owner = owner;
	}
	
  /**
   * Called when a view is clicked.
   * 
   * @param v The view that was clicked.
   */
  public final void onClick(View v)
  {
    owner.typefaceDialog.show();
  }
  
  
}
