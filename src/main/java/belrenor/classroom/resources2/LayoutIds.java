/*
 * Holds ids sharing the upper half 0x7f03: each value from 0x7f030033 to 0x7f03005f appears once,
 * plus 0x7f0300ba. Most are public compile-time constants that are inlined into the classes
 * reading them. Five are private, non-final fields visible only here.
 */
package belrenor.classroom.resources2;

public final class LayoutIds
{
    /**
     * 0x7f030050 to 0x7f03005a run unbroken. 0x7f03005b is missing from this run because it is
     * declared private below.
     */
    public static final int res_7f030050 = 0x7f030050;
    public static final int res_7f030051 = 0x7f030051;
    public static final int res_7f030052 = 0x7f030052;
    public static final int res_7f030053 = 0x7f030053;
    public static final int res_7f030054 = 0x7f030054;
    public static final int res_7f030055 = 0x7f030055;
    public static final int res_7f030056 = 0x7f030056;
    public static final int res_7f030057 = 0x7f030057;
    public static final int res_7f030058 = 0x7f030058;
    public static final int res_7f030059 = 0x7f030059;
    public static final int res_7f03005a = 0x7f03005a;
    public static final int res_7f03005c = 0x7f03005c;
    public static final int res_7f03005d = 0x7f03005d;
    public static final int res_7f03005e = 0x7f03005e;
    /**
     * 0x7f0300ba is the only id above 0x7f03005f, and it lies 0x5b past it.
     */
    public static final int res_7f0300ba = 0x7f0300ba;
    /**
     * The five private ids, 0x7f030035, 0x7f030038, 0x7f03003c, 0x7f03005b and 0x7f03005f, are the
     * holes in the public ranges around them.
     */
    private static int res_7f030035 = 0x7f030035;
    private static int res_7f030038 = 0x7f030038;
    private static int res_7f03003c = 0x7f03003c;
    private static int res_7f03005b = 0x7f03005b;
    private static int res_7f03005f = 0x7f03005f;
    /**
     * From 0x7f030033 to 0x7f03004f, the public fields skip exactly the private values 0x35, 0x38
     * and 0x3c in the low byte.
     */
    public static final int res_7f030033 = 0x7f030033;
    public static final int res_7f030034 = 0x7f030034;
    public static final int res_7f030036 = 0x7f030036;
    public static final int res_7f030037 = 0x7f030037;
    public static final int res_7f030039 = 0x7f030039;
    public static final int res_7f03003a = 0x7f03003a;
    public static final int res_7f03003b = 0x7f03003b;
    /**
     * 0x7f03003d to 0x7f03004f continue without a break.
     */
    public static final int res_7f03003d = 0x7f03003d;
    public static final int res_7f03003e = 0x7f03003e;
    public static final int res_7f03003f = 0x7f03003f;
    public static final int res_7f030040 = 0x7f030040;
    public static final int res_7f030041 = 0x7f030041;
    public static final int res_7f030042 = 0x7f030042;
    public static final int res_7f030043 = 0x7f030043;
    public static final int res_7f030044 = 0x7f030044;
    public static final int res_7f030045 = 0x7f030045;
    public static final int res_7f030046 = 0x7f030046;
    public static final int res_7f030047 = 0x7f030047;
    public static final int res_7f030048 = 0x7f030048;
    public static final int res_7f030049 = 0x7f030049;
    public static final int res_7f03004a = 0x7f03004a;
    public static final int res_7f03004b = 0x7f03004b;
    public static final int res_7f03004c = 0x7f03004c;
    public static final int res_7f03004d = 0x7f03004d;
    public static final int res_7f03004e = 0x7f03004e;
    public static final int res_7f03004f = 0x7f03004f;
}
