/*
 * Relays a color dialog's outcome: cancel dismisses the dialog and then fires dataCallback with an
 * empty array, while select fires colorCallback with the id and then dismisses.
 */
package belrenor.ux.student.whiteboard;

public class DialogAction
{
  final ColorSelectorDialog dialog;

  DialogAction(ColorSelectorDialog dialog)
    {
        this.dialog = dialog;
    }

  public void onCancel()
  {
    this.dialog.dismiss();
    this.dialog.dataCallback.a(new Object[0]);
  }

  public void onSelect(int id)
  {
    Integer index = Integer.valueOf(id);
    this.dialog.colorCallback.a(new Object[] { index });
    this.dialog.dismiss();
  }
}
