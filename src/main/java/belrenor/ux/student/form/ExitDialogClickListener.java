/*
 * Dialog click handler that ignores which button was pressed and forwards the click to the owning
 * LoginProgressDialog's dispatcher with an empty argument array.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

final class ExitDialogClickListener
  implements DialogInterface.OnClickListener
{
  private LoginProgressDialog owner;

  ExitDialogClickListener(LoginProgressDialog loginProgressDialog)
  {
    this.owner = loginProgressDialog;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    this.owner.dispatcher.a(new Object[0]);
  }
}
