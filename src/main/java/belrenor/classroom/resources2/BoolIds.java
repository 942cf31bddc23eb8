/*
 * Eight ids, 0x7f080000 to 0x7f080007. Only the two public finals are compile-time constants,
 * which can be read outside the class and are inlined there.
 */
package belrenor.classroom.resources2;

public final class BoolIds
{
    public static final int res_7f080006 = 0x7f080006;
    public static final int res_7f080002 = 0x7f080002;
    private static int res_7f080007 = 0x7f080007;
    private static int res_7f080005 = 0x7f080005;
    private static int res_7f080003 = 0x7f080003;
    private static int res_7f080004 = 0x7f080004;
    private static int res_7f080000 = 0x7f080000;
    private static int res_7f080001 = 0x7f080001;
}
