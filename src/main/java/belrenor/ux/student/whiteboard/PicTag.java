/*
 * Tag on a picture cell holding the index reported on selection. The constructor ignores its
 * argument.
 */
package belrenor.ux.student.whiteboard;

final class PicTag
{
  public int index = 0;

  PicTag(InsertPicSelector selector)
  {
  }
}
