/*
 * Holds int ids that all share the upper half 0x7f02, each value repeating the hex digits of its
 * field name. Public static final fields are compile-time constants that javac copies into any
 * class reading them, so changing one means recompiling those classes. The private, non-final
 * fields can be read only here and cannot serve as switch case labels. Every value from 0x7f020100
 * to 0x7f0201b1 appears exactly once, split between the two kinds, and a few ids lie outside that
 * span.
 */
package belrenor.classroom.resources2;

public final class DrawableIds
{
    /**
     * This public run skips values such as 0x7f020190 and 0x7f020194, which are declared private
     * further down. Public and private fields are interleaved by value rather than grouped.
     */
    public static final int res_7f02018b = 0x7f02018b;
    public static final int res_7f02018c = 0x7f02018c;
    public static final int res_7f02018d = 0x7f02018d;
    public static final int res_7f02018e = 0x7f02018e;
    public static final int res_7f02018f = 0x7f02018f;
    public static final int res_7f020193 = 0x7f020193;
    public static final int res_7f020197 = 0x7f020197;
    public static final int res_7f020198 = 0x7f020198;
    public static final int res_7f02019c = 0x7f02019c;
    public static final int res_7f0201a0 = 0x7f0201a0;
    public static final int res_7f0201a1 = 0x7f0201a1;
    public static final int res_7f0201a2 = 0x7f0201a2;
    /**
     * These four public ids lie above 0x7f0201b1, the top of the span that the table covers
     * without gaps.
     */
    public static final int res_7f0201d4 = 0x7f0201d4;
    public static final int res_7f020225 = 0x7f020225;
    public static final int res_7f020280 = 0x7f020280;
    public static final int res_7f020285 = 0x7f020285;
    /**
     * Private and non-final, so these are not constant expressions: code outside the class cannot
     * see them, and no case label may use them.
     */
    private static int res_7f020000 = 0x7f020000;
    /**
     * 0x7f020000, 0x7f020024 and 0x7f020025 are the only values below 0x7f020100.
     */
    private static int res_7f020024 = 0x7f020024;
    private static int res_7f020025 = 0x7f020025;
    private static int res_7f020100 = 0x7f020100;
    private static int res_7f020101 = 0x7f020101;
    private static int res_7f020102 = 0x7f020102;
    private static int res_7f020103 = 0x7f020103;
    private static int res_7f020104 = 0x7f020104;
    private static int res_7f020105 = 0x7f020105;
    private static int res_7f020106 = 0x7f020106;
    /**
     * 0x7f020109 is public, while 0x7f020107, 0x7f020108 and 0x7f02010b, its neighbours by value,
     * are declared later as private.
     */
    public static final int res_7f020109 = 0x7f020109;
    /**
     * This run, 0x7f020128 to 0x7f020144, leaves out 0x7f020130, 0x7f020137 and 0x7f020140, which
     * are declared public near the end.
     */
    private static int res_7f020128 = 0x7f020128;
    private static int res_7f020129 = 0x7f020129;
    private static int res_7f02012a = 0x7f02012a;
    private static int res_7f02012b = 0x7f02012b;
    private static int res_7f02012c = 0x7f02012c;
    private static int res_7f02012d = 0x7f02012d;
    private static int res_7f02012e = 0x7f02012e;
    private static int res_7f02012f = 0x7f02012f;
    private static int res_7f020131 = 0x7f020131;
    private static int res_7f020132 = 0x7f020132;
    private static int res_7f020133 = 0x7f020133;
    private static int res_7f020134 = 0x7f020134;
    private static int res_7f020135 = 0x7f020135;
    private static int res_7f020136 = 0x7f020136;
    private static int res_7f020138 = 0x7f020138;
    private static int res_7f020139 = 0x7f020139;
    private static int res_7f02013a = 0x7f02013a;
    private static int res_7f02013b = 0x7f02013b;
    private static int res_7f02013c = 0x7f02013c;
    private static int res_7f02013d = 0x7f02013d;
    private static int res_7f02013e = 0x7f02013e;
    private static int res_7f02013f = 0x7f02013f;
    private static int res_7f020141 = 0x7f020141;
    private static int res_7f020142 = 0x7f020142;
    private static int res_7f020143 = 0x7f020143;
    private static int res_7f020144 = 0x7f020144;
    /**
     * The values 0x7f020107 to 0x7f020127 continue here, minus 0x7f020109, 0x7f02010a, 0x7f02010c
     * to 0x7f02010f and 0x7f02011a, each of which is public.
     */
    private static int res_7f020107 = 0x7f020107;
    private static int res_7f020108 = 0x7f020108;
    private static int res_7f02010b = 0x7f02010b;
    private static int res_7f020110 = 0x7f020110;
    private static int res_7f020111 = 0x7f020111;
    private static int res_7f020112 = 0x7f020112;
    private static int res_7f020113 = 0x7f020113;
    private static int res_7f020114 = 0x7f020114;
    private static int res_7f020115 = 0x7f020115;
    private static int res_7f020116 = 0x7f020116;
    private static int res_7f020117 = 0x7f020117;
    private static int res_7f020118 = 0x7f020118;
    private static int res_7f020119 = 0x7f020119;
    private static int res_7f02011b = 0x7f02011b;
    private static int res_7f02011c = 0x7f02011c;
    private static int res_7f02011d = 0x7f02011d;
    private static int res_7f02011e = 0x7f02011e;
    private static int res_7f02011f = 0x7f02011f;
    private static int res_7f020120 = 0x7f020120;
    private static int res_7f020121 = 0x7f020121;
    private static int res_7f020122 = 0x7f020122;
    private static int res_7f020123 = 0x7f020123;
    private static int res_7f020124 = 0x7f020124;
    private static int res_7f020125 = 0x7f020125;
    private static int res_7f020126 = 0x7f020126;
    private static int res_7f020127 = 0x7f020127;
    /**
     * Together with 0x7f020109, this is the only public id below 0x7f02010c.
     */
    public static final int res_7f02010a = 0x7f02010a;
    /**
     * A private run from 0x7f020161 to 0x7f020183 that skips 0x7f020165, 0x7f020177 to 0x7f02017b
     * and 0x7f02017d to 0x7f02017f, all of which are declared public later.
     */
    private static int res_7f020161 = 0x7f020161;
    private static int res_7f020162 = 0x7f020162;
    private static int res_7f020163 = 0x7f020163;
    private static int res_7f020164 = 0x7f020164;
    private static int res_7f020166 = 0x7f020166;
    private static int res_7f020167 = 0x7f020167;
    private static int res_7f020168 = 0x7f020168;
    private static int res_7f020169 = 0x7f020169;
    private static int res_7f02016a = 0x7f02016a;
    private static int res_7f02016b = 0x7f02016b;
    private static int res_7f02016c = 0x7f02016c;
    private static int res_7f02016d = 0x7f02016d;
    private static int res_7f02016e = 0x7f02016e;
    private static int res_7f02016f = 0x7f02016f;
    private static int res_7f020170 = 0x7f020170;
    private static int res_7f020171 = 0x7f020171;
    private static int res_7f020172 = 0x7f020172;
    private static int res_7f020173 = 0x7f020173;
    private static int res_7f020174 = 0x7f020174;
    private static int res_7f020175 = 0x7f020175;
    private static int res_7f020176 = 0x7f020176;
    private static int res_7f02017c = 0x7f02017c;
    private static int res_7f020180 = 0x7f020180;
    private static int res_7f020181 = 0x7f020181;
    private static int res_7f020182 = 0x7f020182;
    private static int res_7f020183 = 0x7f020183;
    /**
     * A private run from 0x7f020145 to 0x7f02015f without 0x7f020156, which is public below.
     * 0x7f020160 is public as well.
     */
    private static int res_7f020145 = 0x7f020145;
    private static int res_7f020146 = 0x7f020146;
    private static int res_7f020147 = 0x7f020147;
    private static int res_7f020148 = 0x7f020148;
    private static int res_7f020149 = 0x7f020149;
    private static int res_7f02014a = 0x7f02014a;
    private static int res_7f02014b = 0x7f02014b;
    private static int res_7f02014c = 0x7f02014c;
    private static int res_7f02014d = 0x7f02014d;
    private static int res_7f02014e = 0x7f02014e;
    private static int res_7f02014f = 0x7f02014f;
    private static int res_7f020150 = 0x7f020150;
    private static int res_7f020151 = 0x7f020151;
    private static int res_7f020152 = 0x7f020152;
    private static int res_7f020153 = 0x7f020153;
    private static int res_7f020154 = 0x7f020154;
    private static int res_7f020155 = 0x7f020155;
    private static int res_7f020157 = 0x7f020157;
    private static int res_7f020158 = 0x7f020158;
    private static int res_7f020159 = 0x7f020159;
    private static int res_7f02015a = 0x7f02015a;
    private static int res_7f02015b = 0x7f02015b;
    private static int res_7f02015c = 0x7f02015c;
    private static int res_7f02015d = 0x7f02015d;
    private static int res_7f02015e = 0x7f02015e;
    private static int res_7f02015f = 0x7f02015f;
    /**
     * 0x7f02010c is public and is declared apart from 0x7f02010d to 0x7f02010f, the three public
     * ids that open the closing block.
     */
    public static final int res_7f02010c = 0x7f02010c;
    /**
     * Twelve private ids from 0x7f0201af upward. After 0x7f0201b1 they stop running consecutively
     * and jump to 0x7f0201e1, 0x7f0201e6 and on up to 0x7f020281.
     */
    private static int res_7f0201af = 0x7f0201af;
    private static int res_7f0201b0 = 0x7f0201b0;
    private static int res_7f0201b1 = 0x7f0201b1;
    private static int res_7f0201e1 = 0x7f0201e1;
    private static int res_7f0201e6 = 0x7f0201e6;
    private static int res_7f0201ef = 0x7f0201ef;
    private static int res_7f02024b = 0x7f02024b;
    private static int res_7f02024c = 0x7f02024c;
    private static int res_7f020261 = 0x7f020261;
    private static int res_7f02027e = 0x7f02027e;
    private static int res_7f02027f = 0x7f02027f;
    private static int res_7f020281 = 0x7f020281;
    /**
     * Private ids from 0x7f020184 to 0x7f0201ae. The gaps, such as 0x7f020185 to 0x7f020188 and
     * 0x7f02018a to 0x7f02018f, are the public fields declared elsewhere.
     */
    private static int res_7f020184 = 0x7f020184;
    private static int res_7f020189 = 0x7f020189;
    private static int res_7f020190 = 0x7f020190;
    private static int res_7f020191 = 0x7f020191;
    private static int res_7f020192 = 0x7f020192;
    private static int res_7f020194 = 0x7f020194;
    private static int res_7f020195 = 0x7f020195;
    private static int res_7f020196 = 0x7f020196;
    private static int res_7f020199 = 0x7f020199;
    private static int res_7f02019a = 0x7f02019a;
    private static int res_7f02019b = 0x7f02019b;
    private static int res_7f02019d = 0x7f02019d;
    private static int res_7f02019e = 0x7f02019e;
    private static int res_7f02019f = 0x7f02019f;
    private static int res_7f0201a3 = 0x7f0201a3;
    private static int res_7f0201a4 = 0x7f0201a4;
    private static int res_7f0201a5 = 0x7f0201a5;
    private static int res_7f0201a6 = 0x7f0201a6;
    private static int res_7f0201a7 = 0x7f0201a7;
    private static int res_7f0201a8 = 0x7f0201a8;
    private static int res_7f0201a9 = 0x7f0201a9;
    private static int res_7f0201aa = 0x7f0201aa;
    private static int res_7f0201ab = 0x7f0201ab;
    private static int res_7f0201ac = 0x7f0201ac;
    private static int res_7f0201ad = 0x7f0201ad;
    private static int res_7f0201ae = 0x7f0201ae;
    /**
     * Each public field from here to the end fills a gap in one of the private runs above, and no
     * value is declared on both sides.
     */
    public static final int res_7f02010d = 0x7f02010d;
    public static final int res_7f02010e = 0x7f02010e;
    public static final int res_7f02010f = 0x7f02010f;
    public static final int res_7f02011a = 0x7f02011a;
    public static final int res_7f020130 = 0x7f020130;
    public static final int res_7f020137 = 0x7f020137;
    public static final int res_7f020140 = 0x7f020140;
    public static final int res_7f020156 = 0x7f020156;
    public static final int res_7f020160 = 0x7f020160;
    public static final int res_7f020165 = 0x7f020165;
    /**
     * 0x7f020177 to 0x7f02017b are five consecutive public ids. 0x7f02017c, which comes between
     * them and 0x7f02017d, is private.
     */
    public static final int res_7f020177 = 0x7f020177;
    public static final int res_7f020178 = 0x7f020178;
    public static final int res_7f020179 = 0x7f020179;
    public static final int res_7f02017a = 0x7f02017a;
    public static final int res_7f02017b = 0x7f02017b;
    public static final int res_7f02017d = 0x7f02017d;
    public static final int res_7f02017e = 0x7f02017e;
    public static final int res_7f02017f = 0x7f02017f;
    /**
     * With 0x7f02018a, these four public ids meet the public run 0x7f02018b to 0x7f02018f declared
     * first, which leaves only 0x7f020189 private in that stretch.
     */
    public static final int res_7f020185 = 0x7f020185;
    public static final int res_7f020186 = 0x7f020186;
    public static final int res_7f020187 = 0x7f020187;
    public static final int res_7f020188 = 0x7f020188;
    public static final int res_7f02018a = 0x7f02018a;
}
