/*
 * Four public compile-time constants, 0x7f060000 to 0x7f060003, declared out of numeric order.
 */
package belrenor.classroom.resources2;

public final class StringIds
{
    public static final int res_7f060002 = 0x7f060002;
    public static final int res_7f060001 = 0x7f060001;
    public static final int res_7f060003 = 0x7f060003;
    public static final int res_7f060000 = 0x7f060000;
}
