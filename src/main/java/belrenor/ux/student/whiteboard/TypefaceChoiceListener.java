package belrenor.ux.student.whiteboard;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * Applies the typeface picked in the list to textStyle and the preview, then relabels the typeface
 * button.
 */
final class TypefaceChoiceListener implements android.content.DialogInterface.OnClickListener
{
	private TextEditDialog owner;
	
	TypefaceChoiceListener(TextEditDialog owner)
	{
		this.owner = owner;
	}
	
  /**
   * This method will be invoked when an item in the typeface list is clicked.
   *
   * @param dialog The dialog that received the click.
   * @param which The position of the item clicked.
   */
  public final void onClick(DialogInterface dialog, int which)
  {
    // Dismissed first, so the list also closes when the current item is picked again.
    dialog.dismiss();
    // Picking the already selected item changes nothing.
    if (owner.typefaceIndex != which)
    {
      owner.typefaceIndex = which;
      String typefaceKey = owner.typefaceNames[owner.typefaceIndex].toString();
      // A name matching none of the three keeps the previous typeface, although typefaceIndex has
      // already moved.
      if (typefaceKey.equalsIgnoreCase("Sans_Serif"))
      {
        owner.textStyle.typeface = Typeface.SANS_SERIF;
      }
      else if (typefaceKey.equalsIgnoreCase("Serif"))
      {
        owner.textStyle.typeface = Typeface.SERIF;
      }
      else if (typefaceKey.equalsIgnoreCase("Monospace"))
      {
        owner.textStyle.typeface = Typeface.MONOSPACE;
      }
      TextPaint paint = owner.textInput.getPaint();
      paint.setTypeface(owner.textStyle.typeface);
      owner.textInput.refreshDrawableState();
      owner.textInput.invalidate();
      owner.typefaceButton.setText(owner.typefaceNames[owner.typefaceIndex]);
    }
  }
}
