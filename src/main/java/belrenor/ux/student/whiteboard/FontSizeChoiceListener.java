package belrenor.ux.student.whiteboard;

import android.content.DialogInterface;
import android.text.TextPaint;

import belrenor.common.AppConfig;

/**
 * Applies the picked font size to textStyle and the preview, then relabels the size button.
 */
final class FontSizeChoiceListener implements android.content.DialogInterface.OnClickListener
{
	private TextEditDialog owner;
	
	FontSizeChoiceListener(TextEditDialog owner)
	{
		this.owner = owner;
	}
	
  /**
   * This method will be invoked when an item in the font size list is clicked.
   *
   * @param dialog The dialog that received the click.
   * @param which The position of the item clicked.
   */
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    if (owner.fontSizeIndex != which)
    {
      owner.fontSizeIndex = which;
      owner.fontSizeButton.setText(owner.fontSizes[owner.fontSizeIndex]);
      // The label is parsed as sp; for example "20" gives size 20. It is converted to pixels only
      // for the paint.
      int size = Integer.parseInt(owner.fontSizes[owner.fontSizeIndex].toString());
      owner.textStyle.size = size;
      TextPaint paint = owner.textInput.getPaint();
      paint.setTextSize(AppConfig.spToPx(owner.getContext(), owner.textStyle.size));
      owner.textInput.refreshDrawableState();
      owner.textInput.invalidate();
    }
  }
}
