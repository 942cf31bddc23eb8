/*
 * A callback that receives a DrawToolType through onToolChange.
 */
package belrenor.ux.student.whiteboard;

public abstract interface ToolChangeListener
{
  public abstract void onToolChange(DrawToolType paramDrawToolType);
}
