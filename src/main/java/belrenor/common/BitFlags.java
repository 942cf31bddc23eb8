/*
 * Declares private static long and int constants. Most long values are single bits, a few are
 * unions of bits, and the ints are small sequential numbers plus one bit. Declarations follow the
 * text order of the names, so FLAG_2 sits after FLAG_19.
 */
package belrenor.common;

public final class BitFlags {
    /**
     * This is 2^24; FLAG_2 through FLAG_7 continue with 2^23, 2^25, 2^26, 2^27, 2^28 and 2^29.
     */
    private static long FLAG_1 = 16777216;
    /**
     * FLAG_9 to FLAG_12 hold 2^32 through 2^35, which need the long literal suffix because they
     * exceed int range.
     */
    private static long FLAG_10 = 8589934592L;
    private static long FLAG_11 = 17179869184L;
    private static long FLAG_12 = 34359738368L;
    private static long FLAG_13 = 4486007441326080L;
    private static long FLAG_14 = 2234207627640832L;
    private static long FLAG_15 = 2251799813685248L;
    private static long FLAG_16 = 1148417904979476480L;
    private static long FLAG_17 = 4503599627370496L;
    private static long FLAG_18 = 9007199254740992L;
    private static long FLAG_19 = 18014398509481984L;
    private static long FLAG_2 = 8388608;
    private static long FLAG_20 = 36028797018963968L;
    private static long FLAG_21 = 72057594037927936L;
    private static long FLAG_22 = 144115188075855872L;
    /**
     * Multi-bit value equal to FLAG_22 + FLAG_21, i.e. bits 57 and 56; FLAG_25 likewise is bits 58
     * and 56, and FLAG_26 is bits 60, 61 and 62.
     */
    private static long FLAG_23 = 216172782113783808L;
    private static long FLAG_24 = 288230376151711744L;
    private static long FLAG_25 = 360287970189639680L;
    private static long FLAG_26 = 8070450532247928832L;
    /**
     * -1 has all 64 bits set; FLAG_28 and FLAG_32 are 0, with no bits set.
     */
    private static long FLAG_27 = -1;
    private static long FLAG_28 = 0;
    private static long FLAG_29 = 1152921504606846976L;
    private static long FLAG_3 = 33554432;
    private static long FLAG_30 = 2305843009213693952L;
    /**
     * Long.MIN_VALUE has only bit 63, the sign bit, set.
     */
    private static long FLAG_31 = Long.MIN_VALUE;
    private static long FLAG_32 = 0;
    /**
     * FLAG_33 to FLAG_56 double at each step, from 2^0 up to 2^23.
     */
    private static long FLAG_33 = 1;
    private static long FLAG_34 = 2;
    private static long FLAG_35 = 4;
    private static long FLAG_36 = 8;
    private static long FLAG_37 = 16;
    private static long FLAG_38 = 32;
    private static long FLAG_39 = 64;
    private static long FLAG_4 = 67108864;
    private static long FLAG_40 = 128;
    private static long FLAG_41 = 256;
    private static long FLAG_42 = 512;
    private static long FLAG_43 = 1024;
    private static long FLAG_44 = 2048;
    private static long FLAG_45 = 4096;
    private static long FLAG_46 = 8192;
    private static long FLAG_47 = 16384;
    private static long FLAG_48 = 32768;
    private static long FLAG_49 = 65536;
    private static long FLAG_5 = 134217728;
    private static long FLAG_50 = 131072;
    private static long FLAG_51 = 262144;
    private static long FLAG_52 = 524288;
    private static long FLAG_53 = 1048576;
    private static long FLAG_54 = 2097152;
    private static long FLAG_55 = 4194304;
    private static long FLAG_56 = 8388608;
    private static long FLAG_6 = 268435456;
    private static long FLAG_7 = 536870912;
    private static long FLAG_8 = 17587891077120L;
    private static long FLAG_9 = 4294967296L;
    /**
     * This is 2^28, the same value as FLAG_6 but as an int; INT_FLAG_2 to INT_FLAG_8 run 0 to 6,
     * and INT_FLAG_9 to INT_FLAG_18 run 100 to 109.
     */
    private static int INT_FLAG_1 = 268435456;
    private static int INT_FLAG_10 = 101;
    private static int INT_FLAG_11 = 102;
    private static int INT_FLAG_12 = 103;
    private static int INT_FLAG_13 = 104;
    private static int INT_FLAG_14 = 105;
    private static int INT_FLAG_15 = 106;
    private static int INT_FLAG_16 = 107;
    private static int INT_FLAG_17 = 108;
    private static int INT_FLAG_18 = 109;
    private static int INT_FLAG_2 = 0;
    private static int INT_FLAG_3 = 1;
    private static int INT_FLAG_4 = 2;
    private static int INT_FLAG_5 = 3;
    private static int INT_FLAG_6 = 4;
    private static int INT_FLAG_7 = 5;
    private static int INT_FLAG_8 = 6;
    private static int INT_FLAG_9 = 100;
}
