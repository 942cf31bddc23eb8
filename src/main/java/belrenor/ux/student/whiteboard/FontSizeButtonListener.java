package belrenor.ux.student.whiteboard;

import android.view.View;

/**
 * Reopens the single fontSizeDialog built in setUpDialog; no new dialog is created.
 */
final class FontSizeButtonListener implements android.view.View.OnClickListener
{
	private TextEditDialog owner;
	
	FontSizeButtonListener(TextEditDialog owner)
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
    owner.fontSizeDialog.show();
  }
  
  
}
