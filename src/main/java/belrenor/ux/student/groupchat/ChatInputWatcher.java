/*
 * Reloads the GIFs shown in the given ChatEditText after every text change by calling its
 * reloadGifs; the before-change and on-change callbacks do nothing.
 */
package belrenor.ux.student.groupchat;

import android.text.Editable;
import android.text.TextWatcher;

public final class ChatInputWatcher
  implements TextWatcher
{
  private ChatEditText editText;
  
  public ChatInputWatcher(ChatEditText chatEditText)
  {
    this.editText = chatEditText;
  }
  

  @Override
  public final void afterTextChanged(Editable editable) {
	 // Runs after the edit has been applied, so reloadGifs sees the final text.
	 editText.reloadGifs();
  }
  
  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after) {}
  
  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count) {}
}
