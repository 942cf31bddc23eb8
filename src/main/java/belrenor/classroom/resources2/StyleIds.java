/*
 * Holds ids 0x7f070000 through 0x7f070012, each exactly once. Seven are public compile-time
 * constants that javac inlines into the classes reading them. The rest are private, non-final, and
 * visible only here.
 */
package belrenor.classroom.resources2;

public final class StyleIds
{
    public static final int res_7f070009 = 0x7f070009;
    public static final int res_7f07000a = 0x7f07000a;
    public static final int res_7f070006 = 0x7f070006;
    public static final int res_7f070007 = 0x7f070007;
    public static final int res_7f07000f = 0x7f07000f;
    public static final int res_7f07000e = 0x7f07000e;
    public static final int res_7f07000d = 0x7f07000d;
    /**
     * The private values fill the holes left by the public ones: 0x0 to 0x5, 0x8, 0xb, 0xc and
     * 0x10 to 0x12 in the low bits.
     */
    private static int res_7f070002 = 0x7f070002;
    private static int res_7f070012 = 0x7f070012;
    private static int res_7f070011 = 0x7f070011;
    private static int res_7f07000c = 0x7f07000c;
    private static int res_7f07000b = 0x7f07000b;
    private static int res_7f070008 = 0x7f070008;
    private static int res_7f070010 = 0x7f070010;
    private static int res_7f070003 = 0x7f070003;
    private static int res_7f070004 = 0x7f070004;
    private static int res_7f070005 = 0x7f070005;
    private static int res_7f070000 = 0x7f070000;
    private static int res_7f070001 = 0x7f070001;
}
