package belrenor.ux.student.whiteboard;

import android.content.DialogInterface;

/**
 * Runs on OK. It sends the current text and the dialog's textStyle instance, in that order. Cancel
 * never reaches it.
 */
final class OkButtonListener implements android.content.DialogInterface.OnClickListener
{
	private TextEditDialog owner;
	
	OkButtonListener(TextEditDialog owner)
	{
		this.owner = owner;
	}
	
  /**
   * This method will be invoked when the OK button is clicked.
   *
   * @param dialog the dialog that received the click
   * @param whichButton the button that was clicked
   *        (ex. BUTTON_POSITIVE)
   */
  public final void onClick(DialogInterface dialog, int whichButton)
  {
    /*
     * Pass the text and its style on.
     */
    owner.resultSink.a(owner.textInput.getText().toString(), owner.textStyle);
  }
}
