/*
 * Builds arrays of consecutive int values in a static block and keeps private index fields that
 * locate each value within its array. A field named styleable_X_Y holds the position of Y in the
 * array whose first value is X, so it always equals Y minus X. The public arrays are blank finals
 * filled by that block, and the named aliases at the end take their references afterwards, because
 * static initializers run from top to bottom.
 */
package belrenor.classroom.resources;

public final class StyleableIds
{
    /**
     * Worked case: 0x7f010018 minus 0x7f01000c is 0xC. Element 12 of the sixteen-entry array
     * assigned to styleable_7f01000c is 2130771992, which is 0x7f010018 in hex.
     */
    private static int styleable_7f01000c_7f010018 = 0xC;
    private static int styleable_7f01000c_7f010019 = 0xD;
    private static int styleable_7f01000c_7f010012 = 0x6;
    private static int styleable_7f01000c_7f01000e = 0x2;
    private static int styleable_7f01000c_7f01000f = 0x3;
    private static int styleable_7f01000c_7f010014 = 0x8;
    private static int styleable_7f01000c_7f010016 = 0xA;
    private static int styleable_7f01000c_7f010010 = 0x4;
    private static int styleable_7f01000c_7f01000c = 0x0;
    private static int styleable_7f01000c_7f010015 = 0x9;
    private static int styleable_7f01000c_7f010011 = 0x5;
    private static int styleable_7f01000c_7f01000d = 0x1;
    private static int styleable_7f010020_7f010020 = 0x0;
    private static int styleable_7f010023_7f010023 = 0x0;
    private static int styleable_7f010023_7f010024 = 0x1;
    /**
     * Its two index fields, 0x1 and 0x0, match the pair 0x7f010021 and 0x7f010022 in the last
     * two-entry local array of the static block.
     */
    private static int[] styleable_7f010021 = null;
    private static int styleable_7f010021_7f010022 = 0x1;
    private static int styleable_7f010021_7f010021 = 0x0;
    private static int[] styleable_7f01001c = null;
    private static int styleable_7f01001c_7f01001e = 0x2;
    private static int styleable_7f01001c_7f01001d = 0x1;
    private static int styleable_7f01001c_7f01001f = 0x3;
    private static int styleable_7f01001c_7f01001c = 0x0;
    private static int styleable_7f010008_7f01000a = 0x2;
    private static int styleable_7f010008_7f01000b = 0x3;
    private static int styleable_7f010008_7f010008 = 0x0;
    private static int styleable_7f010008_7f010009 = 0x1;
    private static int[] styleable_7f010000 = null;
    private static int styleable_7f010000_7f010006 = 0x6;
    private static int styleable_7f010000_7f010007 = 0x7;
    private static int styleable_7f010000_7f010004 = 0x4;
    private static int styleable_7f010000_7f010002 = 0x2;
    private static int styleable_7f010000_7f010001 = 0x1;
    private static int styleable_7f010000_7f010005 = 0x5;
    private static int styleable_7f010000_7f010003 = 0x3;
    private static int styleable_7f010000_7f010000 = 0x0;
    /**
     * With these four, the styleable_7f01000c_ fields cover each index from 0x0 to 0xF once, one
     * for each of the sixteen entries of that array.
     */
    private static int styleable_7f01000c_7f010013 = 0x7;
    private static int styleable_7f01000c_7f01001b = 0xF;
    private static int styleable_7f01000c_7f01001a = 0xE;
    private static int styleable_7f01000c_7f010017 = 0xB;
    /**
     * These are not compile-time constants, so reading one from another class first runs the
     * static block that assigns them.
     */
    public static final int[] styleable_7f010008;
    public static final int[] styleable_7f01000c;
    public static final int[] styleable_7f010020;
    public static final int[] styleable_7f010023;

    static
    {
        // Built but never stored; the matching private arrays stay null.
        int[] localIdsA = new int[4];
        // 2130771968 is 0x7f010000, so these four values are 0x7f01001c through 0x7f01001f,
        // indexed 0x0 to 0x3 by the styleable_7f01001c_ fields.
        localIdsA[0] = 2130771996;
        localIdsA[1] = 2130771997;
        localIdsA[2] = 2130771998;
        localIdsA[3] = 2130771999;
        int[] localIdsB = new int[4];
        // The values 0x7f010008 to 0x7f01000b, whose index fields run from 0x0 to 0x3.
        localIdsB[0] = 2130771976;
        localIdsB[1] = 2130771977;
        localIdsB[2] = 2130771978;
        localIdsB[3] = 2130771979;
        styleable_7f010008 = localIdsB;
        int[] localIdsC = new int[8];
        // The values 0x7f010000 to 0x7f010007, the same eight ints that AttrIds keeps as private
        // fields.
        localIdsC[0] = 2130771968;
        localIdsC[1] = 2130771969;
        localIdsC[2] = 2130771970;
        localIdsC[3] = 2130771971;
        localIdsC[4] = 2130771972;
        localIdsC[5] = 2130771973;
        localIdsC[6] = 2130771974;
        localIdsC[7] = 2130771975;
        int[] localIdsD = new int[16];
        // Sixteen values, 0x7f01000c to 0x7f01001b, so the position of each equals its low byte
        // minus 0x0c.
        localIdsD[0] = 2130771980;
        localIdsD[1] = 2130771981;
        localIdsD[2] = 2130771982;
        localIdsD[3] = 2130771983;
        localIdsD[4] = 2130771984;
        localIdsD[5] = 2130771985;
        localIdsD[6] = 2130771986;
        localIdsD[7] = 2130771987;
        localIdsD[8] = 2130771988;
        localIdsD[9] = 2130771989;
        localIdsD[10] = 2130771990;
        localIdsD[11] = 2130771991;
        localIdsD[12] = 2130771992;
        localIdsD[13] = 2130771993;
        localIdsD[14] = 2130771994;
        localIdsD[15] = 2130771995;
        styleable_7f01000c = localIdsD;
        int[] localIdsE = new int[1];
        localIdsE[0] = 2130772000;
        styleable_7f010020 = localIdsE;
        int[] localIdsF = new int[2];
        // The values 0x7f010023 and 0x7f010024, matching index fields 0x0 and 0x1.
        localIdsF[0] = 2130772003;
        localIdsF[1] = 2130772004;
        styleable_7f010023 = localIdsF;
        int[] localIdsG = new int[2];
        localIdsG[0] = 2130772001;
        localIdsG[1] = 2130772002;
    }

    /** The names callers use for the arrays above (attrs in res/values/attrs_foundation.xml). */
    public static final int[] ImageTextButton = styleable_7f01000c;
    /**
     * These aliases must stay below the static block, because reading a blank final by its simple
     * name before it is assigned does not compile. Each alias shares the array object it names
     * rather than holding a copy.
     */
    public static final int[] ImageBar = styleable_7f010008;
    public static final int[] colorButton = styleable_7f010020;
    /**
     * colorButton and COLOR_BUTTON hold the same array, so an element changed through one name is
     * seen through the other.
     */
    public static final int[] COLOR_BUTTON = styleable_7f010020;
    public static final int[] menuItemAttrs = styleable_7f010023;
}
