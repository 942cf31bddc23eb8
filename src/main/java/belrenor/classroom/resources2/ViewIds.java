/*
 * Holds int ids sharing the upper half 0x7f0b, each value repeating the hex digits in its field
 * name, declared in no numeric order. Public static final fields are compile-time constants: javac
 * copies the value into every class that reads it, so changing one means recompiling those
 * classes, and reading one does not initialize this class. The private, non-final fields are
 * reachable only from inside the class and cannot be case labels. Apart from 0x7f0b0002 to
 * 0x7f0b0006 and 0x7f0b03b2, every value lies between 0x7f0b00b7 and 0x7f0b017c.
 */
package belrenor.classroom.resources2;

public final class ViewIds
{
    /**
     * Each literal here is below 0x80000000, so it fits as a positive int. A hex int literal of
     * 0x80000000 or more would be read as a negative value.
     */
    public static final int res_7f0b0146 = 0x7f0b0146;
    public static final int res_7f0b0154 = 0x7f0b0154;
    public static final int res_7f0b00fd = 0x7f0b00fd;
    public static final int res_7f0b010f = 0x7f0b010f;
    public static final int res_7f0b0117 = 0x7f0b0117;
    public static final int res_7f0b011c = 0x7f0b011c;
    public static final int res_7f0b0116 = 0x7f0b0116;
    public static final int res_7f0b0118 = 0x7f0b0118;
    public static final int res_7f0b011a = 0x7f0b011a;
    public static final int res_7f0b014f = 0x7f0b014f;
    public static final int res_7f0b0114 = 0x7f0b0114;
    public static final int res_7f0b012b = 0x7f0b012b;
    public static final int res_7f0b012d = 0x7f0b012d;
    public static final int res_7f0b0138 = 0x7f0b0138;
    public static final int res_7f0b00fb = 0x7f0b00fb;
    public static final int res_7f0b00e1 = 0x7f0b00e1;
    public static final int res_7f0b0134 = 0x7f0b0134;
    public static final int res_7f0b0135 = 0x7f0b0135;
    public static final int res_7f0b0136 = 0x7f0b0136;
    public static final int res_7f0b00e0 = 0x7f0b00e0;
    /**
     * 0x7f0b00be, 0x7f0b00c0 and 0x7f0b00c1 are public, while 0x7f0b00c2 is private. Access is set
     * field by field, with no pattern by value.
     */
    public static final int res_7f0b00be = 0x7f0b00be;
    public static final int res_7f0b00c0 = 0x7f0b00c0;
    public static final int res_7f0b0110 = 0x7f0b0110;
    public static final int res_7f0b011d = 0x7f0b011d;
    public static final int res_7f0b00c1 = 0x7f0b00c1;
    public static final int res_7f0b0147 = 0x7f0b0147;
    public static final int res_7f0b00c7 = 0x7f0b00c7;
    public static final int res_7f0b0111 = 0x7f0b0111;
    public static final int res_7f0b011e = 0x7f0b011e;
    public static final int res_7f0b0131 = 0x7f0b0131;
    public static final int res_7f0b0133 = 0x7f0b0133;
    public static final int res_7f0b014c = 0x7f0b014c;
    public static final int res_7f0b014b = 0x7f0b014b;
    public static final int res_7f0b00d3 = 0x7f0b00d3;
    public static final int res_7f0b0151 = 0x7f0b0151;
    public static final int res_7f0b013a = 0x7f0b013a;
    public static final int res_7f0b00e5 = 0x7f0b00e5;
    public static final int res_7f0b017b = 0x7f0b017b;
    public static final int res_7f0b00e3 = 0x7f0b00e3;
    public static final int res_7f0b0158 = 0x7f0b0158;
    public static final int res_7f0b015f = 0x7f0b015f;
    public static final int res_7f0b014a = 0x7f0b014a;
    public static final int res_7f0b0126 = 0x7f0b0126;
    public static final int res_7f0b0125 = 0x7f0b0125;
    public static final int res_7f0b015e = 0x7f0b015e;
    public static final int res_7f0b0159 = 0x7f0b0159;
    public static final int res_7f0b0137 = 0x7f0b0137;
    /**
     * 0x7f0b00cc and 0x7f0b00ce are public, while 0x7f0b00cb and 0x7f0b00cd, just below each, are
     * private.
     */
    public static final int res_7f0b00cc = 0x7f0b00cc;
    public static final int res_7f0b00ce = 0x7f0b00ce;
    public static final int res_7f0b0163 = 0x7f0b0163;
    public static final int res_7f0b0179 = 0x7f0b0179;
    public static final int res_7f0b0145 = 0x7f0b0145;
    public static final int res_7f0b00fa = 0x7f0b00fa;
    public static final int res_7f0b00bf = 0x7f0b00bf;
    public static final int res_7f0b017a = 0x7f0b017a;
    public static final int res_7f0b0178 = 0x7f0b0178;
    public static final int res_7f0b016d = 0x7f0b016d;
    public static final int res_7f0b0176 = 0x7f0b0176;
    public static final int res_7f0b013f = 0x7f0b013f;
    public static final int res_7f0b00d5 = 0x7f0b00d5;
    public static final int res_7f0b0107 = 0x7f0b0107;
    public static final int res_7f0b00ca = 0x7f0b00ca;
    public static final int res_7f0b013b = 0x7f0b013b;
    public static final int res_7f0b0152 = 0x7f0b0152;
    public static final int res_7f0b0140 = 0x7f0b0140;
    public static final int res_7f0b0165 = 0x7f0b0165;
    public static final int res_7f0b0164 = 0x7f0b0164;
    public static final int res_7f0b0142 = 0x7f0b0142;
    /**
     * Two runs of three, 0x7f0b00f1 to 0x7f0b00f3 and 0x7f0b00f4 to 0x7f0b00f6, each listed as
     * middle, top, then bottom.
     */
    public static final int res_7f0b00f2 = 0x7f0b00f2;
    public static final int res_7f0b00f3 = 0x7f0b00f3;
    public static final int res_7f0b00f1 = 0x7f0b00f1;
    public static final int res_7f0b00f5 = 0x7f0b00f5;
    public static final int res_7f0b00f6 = 0x7f0b00f6;
    public static final int res_7f0b00f4 = 0x7f0b00f4;
    /**
     * 0x7f0b0170 to 0x7f0b0174 are all public, yet 0x7f0b016e and 0x7f0b016f just below them are
     * private, so a neighbouring value says nothing about a field's access.
     */
    public static final int res_7f0b0171 = 0x7f0b0171;
    public static final int res_7f0b0172 = 0x7f0b0172;
    public static final int res_7f0b0170 = 0x7f0b0170;
    public static final int res_7f0b0173 = 0x7f0b0173;
    public static final int res_7f0b0174 = 0x7f0b0174;
    public static final int res_7f0b00c6 = 0x7f0b00c6;
    public static final int res_7f0b0149 = 0x7f0b0149;
    public static final int res_7f0b0144 = 0x7f0b0144;
    public static final int res_7f0b0143 = 0x7f0b0143;
    /**
     * 0x7f0b00b7 is the lowest value in the main span. 0x7f0b00b8 is private, though 0x7f0b00b7
     * and 0x7f0b00b9 are public.
     */
    public static final int res_7f0b00b7 = 0x7f0b00b7;
    public static final int res_7f0b013d = 0x7f0b013d;
    public static final int res_7f0b013c = 0x7f0b013c;
    public static final int res_7f0b00cf = 0x7f0b00cf;
    public static final int res_7f0b0156 = 0x7f0b0156;
    public static final int res_7f0b0113 = 0x7f0b0113;
    public static final int res_7f0b0120 = 0x7f0b0120;
    public static final int res_7f0b0161 = 0x7f0b0161;
    public static final int res_7f0b0121 = 0x7f0b0121;
    public static final int res_7f0b0160 = 0x7f0b0160;
    /**
     * 0x7f0b03b2 is the only public id outside the span 0x7f0b00b7 to 0x7f0b017c, and it sits
     * 0x236 (566) above the top of that span.
     */
    public static final int res_7f0b03b2 = 0x7f0b03b2;
    public static final int res_7f0b0162 = 0x7f0b0162;
    public static final int res_7f0b0112 = 0x7f0b0112;
    public static final int res_7f0b011f = 0x7f0b011f;
    public static final int res_7f0b00d4 = 0x7f0b00d4;
    public static final int res_7f0b012e = 0x7f0b012e;
    public static final int res_7f0b0130 = 0x7f0b0130;
    public static final int res_7f0b00ee = 0x7f0b00ee;
    public static final int res_7f0b00ed = 0x7f0b00ed;
    /**
     * 0x7f0b00d0 to 0x7f0b00d2, listed with the top value first.
     */
    public static final int res_7f0b00d2 = 0x7f0b00d2;
    public static final int res_7f0b00d0 = 0x7f0b00d0;
    public static final int res_7f0b00d1 = 0x7f0b00d1;
    public static final int res_7f0b0153 = 0x7f0b0153;
    public static final int res_7f0b0101 = 0x7f0b0101;
    public static final int res_7f0b0104 = 0x7f0b0104;
    /**
     * 0x7f0b017c is the highest value in the span 0x7f0b00b7 to 0x7f0b017c.
     */
    public static final int res_7f0b017c = 0x7f0b017c;
    public static final int res_7f0b0102 = 0x7f0b0102;
    public static final int res_7f0b014d = 0x7f0b014d;
    public static final int res_7f0b00e6 = 0x7f0b00e6;
    public static final int res_7f0b0141 = 0x7f0b0141;
    public static final int res_7f0b010e = 0x7f0b010e;
    public static final int res_7f0b0115 = 0x7f0b0115;
    public static final int res_7f0b00d7 = 0x7f0b00d7;
    public static final int res_7f0b00d6 = 0x7f0b00d6;
    public static final int res_7f0b012a = 0x7f0b012a;
    public static final int res_7f0b0129 = 0x7f0b0129;
    public static final int res_7f0b00fc = 0x7f0b00fc;
    public static final int res_7f0b0175 = 0x7f0b0175;
    public static final int res_7f0b00e7 = 0x7f0b00e7;
    public static final int res_7f0b0155 = 0x7f0b0155;
    public static final int res_7f0b016c = 0x7f0b016c;
    /**
     * 0x7f0b0166 to 0x7f0b0168 appear in value order. The next values, 0x7f0b0169 to 0x7f0b016b,
     * appear among the last public fields.
     */
    public static final int res_7f0b0166 = 0x7f0b0166;
    public static final int res_7f0b0167 = 0x7f0b0167;
    public static final int res_7f0b0168 = 0x7f0b0168;
    public static final int res_7f0b0123 = 0x7f0b0123;
    public static final int res_7f0b00e9 = 0x7f0b00e9;
    public static final int res_7f0b00eb = 0x7f0b00eb;
    public static final int res_7f0b0177 = 0x7f0b0177;
    public static final int res_7f0b00e8 = 0x7f0b00e8;
    public static final int res_7f0b00bd = 0x7f0b00bd;
    private static int res_7f0b016f = 0x7f0b016f;
    private static int res_7f0b0132 = 0x7f0b0132;
    private static int res_7f0b0139 = 0x7f0b0139;
    private static int res_7f0b00cb = 0x7f0b00cb;
    private static int res_7f0b00cd = 0x7f0b00cd;
    /**
     * 0x7f0b0005, together with 0x7f0b0002, 0x7f0b0003, 0x7f0b0004 and 0x7f0b0006, are the only
     * values below 0x7f0b00b7, and all five are private.
     */
    private static int res_7f0b0005 = 0x7f0b0005;
    private static int res_7f0b00d9 = 0x7f0b00d9;
    private static int res_7f0b00fe = 0x7f0b00fe;
    private static int res_7f0b00c2 = 0x7f0b00c2;
    private static int res_7f0b0105 = 0x7f0b0105;
    private static int res_7f0b0106 = 0x7f0b0106;
    private static int res_7f0b0124 = 0x7f0b0124;
    private static int res_7f0b0004 = 0x7f0b0004;
    private static int res_7f0b00f9 = 0x7f0b00f9;
    private static int res_7f0b00ef = 0x7f0b00ef;
    private static int res_7f0b00f0 = 0x7f0b00f0;
    private static int res_7f0b012f = 0x7f0b012f;
    private static int res_7f0b010a = 0x7f0b010a;
    private static int res_7f0b010b = 0x7f0b010b;
    private static int res_7f0b00db = 0x7f0b00db;
    private static int res_7f0b00dc = 0x7f0b00dc;
    private static int res_7f0b0006 = 0x7f0b0006;
    /**
     * Three public ids set between two private runs. Being public static final, they stay
     * compile-time constants even though the fields around them are not.
     */
    public static final int res_7f0b00f7 = 0x7f0b00f7;
    public static final int res_7f0b00ea = 0x7f0b00ea;
    public static final int res_7f0b00da = 0x7f0b00da;
    /**
     * Private pairs such as 0x7f0b010c with 0x7f0b010d, and 0x7f0b00de with 0x7f0b00df, sit
     * together here, while 0x7f0b010e is public above.
     */
    private static int res_7f0b011b = 0x7f0b011b;
    private static int res_7f0b010c = 0x7f0b010c;
    private static int res_7f0b010d = 0x7f0b010d;
    private static int res_7f0b00de = 0x7f0b00de;
    private static int res_7f0b00df = 0x7f0b00df;
    private static int res_7f0b0002 = 0x7f0b0002;
    private static int res_7f0b00f8 = 0x7f0b00f8;
    private static int res_7f0b00ff = 0x7f0b00ff;
    private static int res_7f0b0003 = 0x7f0b0003;
    private static int res_7f0b0119 = 0x7f0b0119;
    private static int res_7f0b012c = 0x7f0b012c;
    private static int res_7f0b00c4 = 0x7f0b00c4;
    private static int res_7f0b00b8 = 0x7f0b00b8;
    private static int res_7f0b0157 = 0x7f0b0157;
    private static int res_7f0b00c9 = 0x7f0b00c9;
    private static int res_7f0b0108 = 0x7f0b0108;
    private static int res_7f0b0109 = 0x7f0b0109;
    private static int res_7f0b0100 = 0x7f0b0100;
    private static int res_7f0b0103 = 0x7f0b0103;
    private static int res_7f0b0150 = 0x7f0b0150;
    private static int res_7f0b00c5 = 0x7f0b00c5;
    private static int res_7f0b00c8 = 0x7f0b00c8;
    private static int res_7f0b016e = 0x7f0b016e;
    public static final int res_7f0b0122 = 0x7f0b0122;
    public static final int res_7f0b00c3 = 0x7f0b00c3;
    public static final int res_7f0b00e2 = 0x7f0b00e2;
    public static final int res_7f0b0128 = 0x7f0b0128;
    public static final int res_7f0b0127 = 0x7f0b0127;
    public static final int res_7f0b00e4 = 0x7f0b00e4;
    public static final int res_7f0b013e = 0x7f0b013e;
    /**
     * Two pairs, each listed high before low: 0x7f0b015b before 0x7f0b015a, and 0x7f0b015d before
     * 0x7f0b015c.
     */
    public static final int res_7f0b015b = 0x7f0b015b;
    public static final int res_7f0b015a = 0x7f0b015a;
    public static final int res_7f0b015d = 0x7f0b015d;
    public static final int res_7f0b015c = 0x7f0b015c;
    public static final int res_7f0b0148 = 0x7f0b0148;
    public static final int res_7f0b00ec = 0x7f0b00ec;
    public static final int res_7f0b00dd = 0x7f0b00dd;
    /**
     * In the lines that follow, 0x7f0b00b9 to 0x7f0b00bc are interleaved with 0x7f0b00d8 and
     * 0x7f0b0169 to 0x7f0b016b, since declaration order has no bearing on value.
     */
    public static final int res_7f0b00bb = 0x7f0b00bb;
    public static final int res_7f0b00d8 = 0x7f0b00d8;
    public static final int res_7f0b00ba = 0x7f0b00ba;
    public static final int res_7f0b0169 = 0x7f0b0169;
    public static final int res_7f0b00b9 = 0x7f0b00b9;
    public static final int res_7f0b016b = 0x7f0b016b;
    public static final int res_7f0b00bc = 0x7f0b00bc;
    public static final int res_7f0b016a = 0x7f0b016a;
    /**
     * With this last field, 0x7f0b014a to 0x7f0b014f are all public, though they are declared at
     * scattered points.
     */
    public static final int res_7f0b014e = 0x7f0b014e;
}
