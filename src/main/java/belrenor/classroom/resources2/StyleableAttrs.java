/*
 * Holds eight attribute ids, 2130771968 to 2130771975 in ascending order, plus one index constant
 * per slot; each ATTRS_7F01000n equals n, so ATTRS[ATTRS_7F010006] is 2130771974, or 0x7F010006.
 */
package belrenor.classroom.resources2;

/** Attribute ids and the indices of single attributes within that array. */
public final class StyleableAttrs
{
  public static final int[] ATTRS = { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975 };
  public static final int ATTRS_7F010006 = 6;
  public static final int ATTRS_7F010007 = 7;
  public static final int ATTRS_7F010002 = 2;
  public static final int ATTRS_7F010001 = 1;
  public static final int ATTRS_7F010000 = 0;

  private static int ATTRS_7F010004 = 4;
  private static int ATTRS_7F010005 = 5;
  private static int ATTRS_7F010003 = 3;
}
