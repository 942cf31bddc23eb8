/*
 * Declares seven int ids, 2131361792 to 2131361798, whose names spell those values in hexadecimal;
 * only 0x7F0A0004 and 0x7F0A0005 are public constants.
 */
package belrenor.classroom.resources2;

/* Resource ids, named after their values. */
public final class ResourceIdsAlt
{
  public static final int RES_7F0A0004 = 2131361796;
  public static final int RES_7F0A0005 = 2131361797;
  private static int RES_7F0A0000 = 2131361792;
  private static int RES_7F0A0001 = 2131361793;
  private static int RES_7F0A0006 = 2131361798;
  private static int RES_7F0A0002 = 2131361794;
  private static int RES_7F0A0003 = 2131361795;
}
