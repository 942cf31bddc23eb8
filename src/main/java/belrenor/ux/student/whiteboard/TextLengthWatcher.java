package belrenor.ux.student.whiteboard;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps lengthLabel showing the current character count against the 1024 limit.
 */
final class TextLengthWatcher implements TextWatcher
{
	private TextEditDialog owner;
	
	TextLengthWatcher(TextEditDialog owner)
	{
		this.owner = owner;
	}

  /**
   * Shows the current text length against the maximum length.
   *
   * @param s  Unused.
   * @param start  Unused.
   * @param before Unused.
   * @param count Unused.
   */
  public final void onTextChanged(
      CharSequence s, int start, int before, int count)
  {
    // Must equal the LengthFilter limit in TextEditDialog, otherwise the label and the real cap
    // disagree.
    final int MAX_LEN = 1024;
    // Uses the full text length rather than count. For example, five characters show "5 / 1024".
    String lengthString = String.format("%d / %d",
        owner.textInput.getText().length(), MAX_LEN);
    owner.lengthLabel.setText(lengthString);
  }

  /**
   * This method is called to notify you that, within <code>s</code>,
   * the <code>count</code> characters beginning at <code>start</code>
   * are about to be replaced by new text with length <code>after</code>.
   *
   * @param s  Unused.
   * @param start  Unused.
   * @param count  Unused.
   * @param after  Unused.
   */
  public final void beforeTextChanged(CharSequence s, int start,int count, int after) {}

  /**
   * This method is called to notify you that, somewhere within
   * <code>s</code>, the text has been changed.
   *
   * @param s Unused.
   */
  public final void afterTextChanged(Editable s) {}


}
