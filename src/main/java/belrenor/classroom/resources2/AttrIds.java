/*
 * Eight private, non-final ints, 0x7f010000 through 0x7f010007 in mixed order, the same values
 * StyleableIds puts in its eight-entry local array.
 */
package belrenor.classroom.resources2;

public final class AttrIds
{
    private static int res_7f010006 = 0x7f010006;
    private static int res_7f010007 = 0x7f010007;
    private static int res_7f010004 = 0x7f010004;
    private static int res_7f010002 = 0x7f010002;
    private static int res_7f010001 = 0x7f010001;
    private static int res_7f010005 = 0x7f010005;
    private static int res_7f010003 = 0x7f010003;
    private static int res_7f010000 = 0x7f010000;
}
