/*
 * Four public compile-time constants, 0x7f040000 to 0x7f040003, each value repeating the hex
 * digits of its name.
 */
package belrenor.classroom.resources2;

public final class ColorIds
{
    public static final int res_7f040000 = 0x7f040000;
    public static final int res_7f040001 = 0x7f040001;
    public static final int res_7f040002 = 0x7f040002;
    public static final int res_7f040003 = 0x7f040003;
}
