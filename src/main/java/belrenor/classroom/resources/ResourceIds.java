/*
 * Holds a flat table of integer values as private static int fields of a final class, with nothing
 * else in its body. Each field is named res followed by the same digits it is set to, so a name
 * and its value can be read from one another. All fields get their values during class
 * initialisation, in the order written, from plain literals, so no field depends on another and
 * the order of declarations carries no meaning. No constructor is declared, so Java supplies a
 * public no-argument one; an instance made that way carries no state of its own, since every field
 * is static.
 */
package belrenor.classroom.resources;

/**
 * id index.<br>
 * <br>
 * 资源索引.
 *
 */
public final class ResourceIds {
    /**
     * Declarations sit three to a line here, but each ends at its own semicolon and stands alone,
     * so rewrapping lines changes nothing. Every entry follows one rule: the digits after res
     * equal the initial value, as in res2131427720 = 2131427720. A new entry must write the same
     * literal in both places, or a search for a number will find a field whose name disagrees with
     * its value.
     */
    private static int res2131427720 = 2131427720;       private static int res2131427721 = 2131427721;       private static int res2131427722 = 2131427722;
    /**
     * Values are plain decimal int literals with no arithmetic, so each field's starting value is
     * fixed where it is written and does not depend on any other field, on a method call, or on
     * the order in which this class is loaded relative to others.
     */
    private static int res2131427723 = 2131427723;       private static int res2131427724 = 2131427724;       private static int res2131427725 = 2131427725;
    /**
     * The order is not numeric: this line reads 2131427714, 2131427716, 2131427715, and 2131427713
     * opens the next line. Finding an entry means searching for its digits rather than scanning to
     * a sorted position, and a new entry can be placed anywhere without changing any value.
     */
    private static int res2131427714 = 2131427714;       private static int res2131427716 = 2131427716;       private static int res2131427715 = 2131427715;
    /**
     * Static fields are initialised top to bottom when the class is first initialised. Because
     * every initialiser is a literal, that order has no visible effect. It would matter only if an
     * initialiser read another field: a qualified read such as ResourceIds.res2131427738 placed
     * above that field's declaration would see 0, and a bare-name read would be rejected by the
     * compiler as an illegal forward reference.
     */
    private static int res2131427713 = 2131427713;       private static int res2131427727 = 2131427727;       private static int res2131427726 = 2131427726;
    /**
     * Neighbouring values here step by three (2131427738, 2131427741, 2131427744, 2131427747). The
     * numbers in between, such as 2131427739 and 2131427740, are declared further down, so a gap
     * within one line does not mean a value is absent from the class.
     */
    private static int res2131427738 = 2131427738;       private static int res2131427741 = 2131427741;       private static int res2131427744 = 2131427744;
    private static int res2131427747 = 2131427747;       private static int res2131427746 = 2131427746;       private static int res2131427751 = 2131427751;
    /**
     * This line and the next two hold 2131427729 through 2131427736 in ascending order, eight
     * values (2131427736 − 2131427729 + 1 = 8). The two values just outside this range, 2131427728
     * and 2131427737, appear a few lines below rather than beside it.
     */
    private static int res2131427729 = 2131427729;       private static int res2131427730 = 2131427730;       private static int res2131427731 = 2131427731;
    private static int res2131427732 = 2131427732;       private static int res2131427733 = 2131427733;       private static int res2131427734 = 2131427734;
    /**
     * res2131428119 breaks the surrounding range: it is 2131428119 − 2131427736 = 383 above its
     * left neighbour. No initialiser depends on a neighbour, so such jumps affect nothing and need
     * not be tidied.
     */
    private static int res2131427735 = 2131427735;       private static int res2131427736 = 2131427736;       private static int res2131428119 = 2131428119;
    /**
     * 2131427367 through 2131427371 are all present across this line and the next, but shuffled
     * (2131427368, 2131427370, 2131427371, 2131427367, 2131427369). 2131427373 leads the group,
     * while 2131427372 is declared further down. Reordering them would change no value.
     */
    private static int res2131427373 = 2131427373;       private static int res2131427368 = 2131427368;       private static int res2131427370 = 2131427370;
    private static int res2131427371 = 2131427371;       private static int res2131427367 = 2131427367;       private static int res2131427369 = 2131427369;
    private static int res2131427376 = 2131427376;       private static int res2131427383 = 2131427383;       private static int res2131427384 = 2131427384;
    private static int res2131427838 = 2131427838;       private static int res2131427375 = 2131427375;       private static int res2131427387 = 2131427387;
    /**
     * The fields are private, so no code outside this class can read or assign them by name. A
     * value needed elsewhere must be passed out by code inside the class, and changing a number
     * here cannot break the compilation of any other class.
     */
    private static int res2131427386 = 2131427386;       private static int res2131427441 = 2131427441;       private static int res2131427611 = 2131427611;
    /**
     * This line and the next three hold the unbroken ascending run 2131428040 to 2131428050. A gap
     * in such a run is found by checking the ends and counting: 2131428050 − 2131428040 + 1 = 11,
     * and eleven entries are written here.
     */
    private static int res2131428040 = 2131428040;       private static int res2131428041 = 2131428041;       private static int res2131428042 = 2131428042;
    private static int res2131428043 = 2131428043;       private static int res2131428044 = 2131428044;       private static int res2131428045 = 2131428045;
    private static int res2131428046 = 2131428046;       private static int res2131428047 = 2131428047;       private static int res2131428048 = 2131428048;
    /**
     * 2131427737 follows the 2131428050 that ends the run, a drop of 313. Together with 2131427728
     * at the start of the next line, it fills in the two ends of the ascending group of 2131427729
     * to 2131427736 a few lines up.
     */
    private static int res2131428049 = 2131428049;       private static int res2131428050 = 2131428050;       private static int res2131427737 = 2131427737;
    /**
     * After 2131427728, this line and the next three hold every value from 2131427754 through
     * 2131427764, eleven in all. They appear in the order 2131427758, 2131427759, 2131427760,
     * 2131427755, 2131427757, 2131427756, 2131427754, 2131427762, 2131427761, 2131427763,
     * 2131427764.
     */
    private static int res2131427728 = 2131427728;       private static int res2131427758 = 2131427758;       private static int res2131427759 = 2131427759;
    private static int res2131427760 = 2131427760;       private static int res2131427755 = 2131427755;       private static int res2131427757 = 2131427757;
    private static int res2131427756 = 2131427756;       private static int res2131427754 = 2131427754;       private static int res2131427762 = 2131427762;
    private static int res2131427761 = 2131427761;       private static int res2131427763 = 2131427763;       private static int res2131427764 = 2131427764;
    /**
     * These fields are not final, so they are ordinary variables rather than constant expressions.
     * Code in this class may assign them, and none can serve as a case label in a switch, which
     * Java accepts only for constants. Adding final would change both facts without altering any
     * value.
     */
    private static int res2131427364 = 2131427364;       private static int res2131427366 = 2131427366;       private static int res2131427374 = 2131427374;
    private static int res2131427379 = 2131427379;       private static int res2131427378 = 2131427378;       private static int res2131427839 = 2131427839;
    /**
     * Pairs are swapped here: 2131427675 comes before 2131427674, and 2131427677 before
     * 2131427676, which is then followed by 2131427656 and 2131427385. Swaps like these recur
     * throughout and have no effect on compilation.
     */
    private static int res2131427675 = 2131427675;       private static int res2131427674 = 2131427674;       private static int res2131427677 = 2131427677;
    private static int res2131427676 = 2131427676;       private static int res2131427656 = 2131427656;       private static int res2131427385 = 2131427385;
    /**
     * Starting at 2131428077, the third entry on this line, an ascending run reaches 2131428102 at
     * the start of the line nine below. That is 2131428102 − 2131428077 + 1 = 26 values, written
     * as one entry here, three on each of the eight lines between, and one at the end.
     */
    private static int res2131427372 = 2131427372;       private static int res2131428235 = 2131428235;       private static int res2131428077 = 2131428077;
    private static int res2131428078 = 2131428078;       private static int res2131428079 = 2131428079;       private static int res2131428080 = 2131428080;
    private static int res2131428081 = 2131428081;       private static int res2131428082 = 2131428082;       private static int res2131428083 = 2131428083;
    /**
     * If a value must change, its name should change with it. A rename done with an editor's
     * refactoring will also update references inside this class, while editing only the number by
     * hand leaves a name that misstates the value.
     */
    private static int res2131428084 = 2131428084;       private static int res2131428085 = 2131428085;       private static int res2131428086 = 2131428086;
    private static int res2131428087 = 2131428087;       private static int res2131428088 = 2131428088;       private static int res2131428089 = 2131428089;
    private static int res2131428090 = 2131428090;       private static int res2131428091 = 2131428091;       private static int res2131428092 = 2131428092;
    private static int res2131428093 = 2131428093;       private static int res2131428094 = 2131428094;       private static int res2131428095 = 2131428095;
    private static int res2131428096 = 2131428096;       private static int res2131428097 = 2131428097;       private static int res2131428098 = 2131428098;
    private static int res2131428099 = 2131428099;       private static int res2131428100 = 2131428100;       private static int res2131428101 = 2131428101;
    /**
     * At 2131428102 the run stops and a second run starts at 2131428051, ending at 2131428076
     * eight lines down, again 26 values. It is placed after the run it precedes numerically. With
     * the earlier run ending at 2131428050, every value from 2131428040 through 2131428102 is
     * declared, 63 in all.
     */
    private static int res2131428102 = 2131428102;       private static int res2131428051 = 2131428051;       private static int res2131428052 = 2131428052;
    private static int res2131428053 = 2131428053;       private static int res2131428054 = 2131428054;       private static int res2131428055 = 2131428055;
    private static int res2131428056 = 2131428056;       private static int res2131428057 = 2131428057;       private static int res2131428058 = 2131428058;
    private static int res2131428059 = 2131428059;       private static int res2131428060 = 2131428060;       private static int res2131428061 = 2131428061;
    private static int res2131428062 = 2131428062;       private static int res2131428063 = 2131428063;       private static int res2131428064 = 2131428064;
    private static int res2131428065 = 2131428065;       private static int res2131428066 = 2131428066;       private static int res2131428067 = 2131428067;
    private static int res2131428068 = 2131428068;       private static int res2131428069 = 2131428069;       private static int res2131428070 = 2131428070;
    private static int res2131428071 = 2131428071;       private static int res2131428072 = 2131428072;       private static int res2131428073 = 2131428073;
    private static int res2131428074 = 2131428074;       private static int res2131428075 = 2131428075;       private static int res2131428076 = 2131428076;
    /**
     * After these runs the values return to no pattern, mixing the 2131427400s through the
     * 2131427800s on one line. To check whether a value already exists, search for its digits.
     * Because a name embeds its value, a second field with the same value would repeat a name, and
     * the compiler rejects that.
     */
    private static int res2131427464 = 2131427464;       private static int res2131427869 = 2131427869;       private static int res2131427841 = 2131427841;
    private static int res2131427852 = 2131427852;       private static int res2131427576 = 2131427576;       private static int res2131427514 = 2131427514;
    private static int res2131427883 = 2131427883;       private static int res2131427812 = 2131427812;       private static int res2131427689 = 2131427689;
    /**
     * The Java runtime initialises a class at most once and makes other threads wait until it
     * finishes. Code in this class that runs after initialisation therefore sees these literal
     * values rather than the default 0, unless code has since assigned a field, and no locking is
     * written here for that step.
     */
    private static int res2131427513 = 2131427513;       private static int res2131427889 = 2131427889;       private static int res2131427891 = 2131427891;
    private static int res2131427863 = 2131427863;       private static int res2131427819 = 2131427819;       private static int res2131427820 = 2131427820;
    private static int res2131427406 = 2131427406;       private static int res2131427835 = 2131427835;       private static int res2131427853 = 2131427853;
    private static int res2131427887 = 2131427887;       private static int res2131427691 = 2131427691;       private static int res2131427836 = 2131427836;
    /**
     * 2131427969, 2131427967 and 2131427966 run downward, and 2131427968 is left out of the line;
     * it is declared further down beside 2131427748. Downward stretches like this sit among upward
     * ones and mean nothing to the compiler.
     */
    private static int res2131427969 = 2131427969;       private static int res2131427967 = 2131427967;       private static int res2131427966 = 2131427966;
    private static int res2131427906 = 2131427906;       private static int res2131427894 = 2131427894;       private static int res2131427896 = 2131427896;
    /**
     * This line and the next two hold 2131428103 through 2131428109 and then 2131428112, skipping
     * two values. 2131428111 follows three entries later, after 2131428036 and 2131428039, and
     * 2131428110 is declared much further down.
     */
    private static int res2131428103 = 2131428103;       private static int res2131428104 = 2131428104;       private static int res2131428105 = 2131428105;
    private static int res2131428106 = 2131428106;       private static int res2131428107 = 2131428107;       private static int res2131428108 = 2131428108;
    private static int res2131428109 = 2131428109;       private static int res2131428112 = 2131428112;       private static int res2131428036 = 2131428036;
    private static int res2131428039 = 2131428039;       private static int res2131428111 = 2131428111;       private static int res2131427564 = 2131427564;
    private static int res2131427596 = 2131427596;       private static int res2131427549 = 2131427549;       private static int res2131427597 = 2131427597;
    /**
     * 2131427330 lies near the bottom of the span. 2131427328 and 2131427329, just below it, are
     * declared much further down, so small and large values are mixed freely throughout.
     */
    private static int res2131427550 = 2131427550;       private static int res2131427551 = 2131427551;       private static int res2131427330 = 2131427330;
    private static int res2131428020 = 2131428020;       private static int res2131427854 = 2131427854;       private static int res2131427515 = 2131427515;
    private static int res2131427794 = 2131427794;       private static int res2131427802 = 2131427802;       private static int res2131427544 = 2131427544;
    private static int res2131427862 = 2131427862;       private static int res2131427986 = 2131427986;       private static int res2131427342 = 2131427342;
    private static int res2131428027 = 2131428027;       private static int res2131427949 = 2131427949;       private static int res2131427959 = 2131427959;
    private static int res2131427950 = 2131427950;       private static int res2131427948 = 2131427948;       private static int res2131427396 = 2131427396;
    private static int res2131427946 = 2131427946;       private static int res2131427954 = 2131427954;       private static int res2131427956 = 2131427956;
    private static int res2131427955 = 2131427955;       private static int res2131427942 = 2131427942;       private static int res2131427444 = 2131427444;
    private static int res2131427365 = 2131427365;       private static int res2131427987 = 2131427987;       private static int res2131427662 = 2131427662;
    private static int res2131427583 = 2131427583;       private static int res2131427331 = 2131427331;       private static int res2131427508 = 2131427508;
    /**
     * 2131427470 through 2131427473, with 2131427478 and 2131427480, are interleaved across this
     * line and the next. 2131427479 sits further down, so the gaps in these two lines are filled
     * elsewhere in the class.
     */
    private static int res2131427472 = 2131427472;       private static int res2131427470 = 2131427470;       private static int res2131427473 = 2131427473;
    private static int res2131427480 = 2131427480;       private static int res2131427478 = 2131427478;       private static int res2131427471 = 2131427471;
    private static int res2131427416 = 2131427416;       private static int res2131427504 = 2131427504;       private static int res2131427924 = 2131427924;
    private static int res2131427864 = 2131427864;       private static int res2131427927 = 2131427927;       private static int res2131427926 = 2131427926;
    private static int res2131427904 = 2131427904;       private static int res2131427931 = 2131427931;       private static int res2131427941 = 2131427941;
    private static int res2131427516 = 2131427516;       private static int res2131427968 = 2131427968;       private static int res2131427748 = 2131427748;
    private static int res2131427821 = 2131427821;       private static int res2131427871 = 2131427871;       private static int res2131427872 = 2131427872;
    private static int res2131427750 = 2131427750;       private static int res2131427690 = 2131427690;       private static int res2131427851 = 2131427851;
    private static int res2131427867 = 2131427867;       private static int res2131427974 = 2131427974;       private static int res2131427976 = 2131427976;
    private static int res2131427952 = 2131427952;       private static int res2131427953 = 2131427953;       private static int res2131428024 = 2131428024;
    private static int res2131427947 = 2131427947;       private static int res2131427397 = 2131427397;       private static int res2131427951 = 2131427951;
    /**
     * 2131428269 breaks into a stretch of 2131427400s, which resumes with 2131427490 and then
     * 2131427491, 2131427492 in order on the next line.
     */
    private static int res2131427960 = 2131427960;       private static int res2131428269 = 2131428269;       private static int res2131427490 = 2131427490;
    private static int res2131427491 = 2131427491;       private static int res2131427492 = 2131427492;       private static int res2131427430 = 2131427430;
    private static int res2131427474 = 2131427474;       private static int res2131427418 = 2131427418;       private static int res2131427411 = 2131427411;
    private static int res2131427433 = 2131427433;       private static int res2131427431 = 2131427431;       private static int res2131427469 = 2131427469;
    private static int res2131427445 = 2131427445;       private static int res2131427446 = 2131427446;       private static int res2131427440 = 2131427440;
    private static int res2131427439 = 2131427439;       private static int res2131427443 = 2131427443;       private static int res2131427442 = 2131427442;
    private static int res2131427410 = 2131427410;       private static int res2131427449 = 2131427449;       private static int res2131427463 = 2131427463;
    private static int res2131427428 = 2131427428;       private static int res2131427409 = 2131427409;       private static int res2131427412 = 2131427412;
    private static int res2131427422 = 2131427422;       private static int res2131427426 = 2131427426;       private static int res2131427424 = 2131427424;
    private static int res2131427425 = 2131427425;       private static int res2131427503 = 2131427503;       private static int res2131427501 = 2131427501;
    private static int res2131427502 = 2131427502;       private static int res2131427456 = 2131427456;       private static int res2131427509 = 2131427509;
    private static int res2131427479 = 2131427479;       private static int res2131427477 = 2131427477;       private static int res2131427507 = 2131427507;
    private static int res2131427505 = 2131427505;       private static int res2131427429 = 2131427429;       private static int res2131427506 = 2131427506;
    private static int res2131427434 = 2131427434;       private static int res2131427427 = 2131427427;       private static int res2131427483 = 2131427483;
    /**
     * Across this line and the next three, 2131427493 to 2131427498 come before 2131427485 to
     * 2131427489. With 2131427483 just above, 2131427484 at the start of this line, and 2131427490
     * to 2131427492 a little higher, every value from 2131427483 through 2131427498 is declared:
     * 2131427498 − 2131427483 + 1 = 16.
     */
    private static int res2131427484 = 2131427484;       private static int res2131427493 = 2131427493;       private static int res2131427494 = 2131427494;
    private static int res2131427495 = 2131427495;       private static int res2131427496 = 2131427496;       private static int res2131427497 = 2131427497;
    private static int res2131427498 = 2131427498;       private static int res2131427485 = 2131427485;       private static int res2131427486 = 2131427486;
    private static int res2131427487 = 2131427487;       private static int res2131427488 = 2131427488;       private static int res2131427489 = 2131427489;
    private static int res2131427438 = 2131427438;       private static int res2131427467 = 2131427467;       private static int res2131427465 = 2131427465;
    private static int res2131427417 = 2131427417;       private static int res2131427654 = 2131427654;       private static int res2131427668 = 2131427668;
    /**
     * 2131427346 and 2131427347 sit side by side, while 2131427348 and 2131427349 are declared far
     * apart further down. Consecutive values need not be neighbours in the source.
     */
    private static int res2131427346 = 2131427346;       private static int res2131427347 = 2131427347;       private static int res2131427581 = 2131427581;
    private static int res2131427599 = 2131427599;       private static int res2131427607 = 2131427607;       private static int res2131427612 = 2131427612;
    private static int res2131427606 = 2131427606;       private static int res2131427609 = 2131427609;       private static int res2131427608 = 2131427608;
    /**
     * From 2131428121, the middle entry here, an ascending run reaches 2131428131 three lines
     * down, eleven values (2131428131 − 2131428121 + 1 = 11).
     */
    private static int res2131427610 = 2131427610;       private static int res2131428121 = 2131428121;       private static int res2131428122 = 2131428122;
    private static int res2131428123 = 2131428123;       private static int res2131428124 = 2131428124;       private static int res2131428125 = 2131428125;
    private static int res2131428126 = 2131428126;       private static int res2131428127 = 2131428127;       private static int res2131428128 = 2131428128;
    private static int res2131428129 = 2131428129;       private static int res2131428130 = 2131428130;       private static int res2131428131 = 2131428131;
    private static int res2131427447 = 2131427447;       private static int res2131427461 = 2131427461;       private static int res2131427468 = 2131427468;
    private static int res2131427499 = 2131427499;       private static int res2131427476 = 2131427476;       private static int res2131427500 = 2131427500;
    private static int res2131427510 = 2131427510;       private static int res2131427419 = 2131427419;       private static int res2131427423 = 2131427423;
    private static int res2131427448 = 2131427448;       private static int res2131427462 = 2131427462;       private static int res2131427415 = 2131427415;
    /**
     * 2131427457 through 2131427460 appear across this line and the next in the order 2131427460,
     * 2131427459, 2131427457, 2131427458, with 2131427437 among them. Changing this order leaves
     * every value the same.
     */
    private static int res2131427413 = 2131427413;       private static int res2131427460 = 2131427460;       private static int res2131427459 = 2131427459;
    private static int res2131427457 = 2131427457;       private static int res2131427437 = 2131427437;       private static int res2131427458 = 2131427458;
    private static int res2131427436 = 2131427436;       private static int res2131427421 = 2131427421;       private static int res2131427481 = 2131427481;
    private static int res2131427381 = 2131427381;       private static int res2131427475 = 2131427475;       private static int res2131427482 = 2131427482;
    private static int res2131427450 = 2131427450;       private static int res2131427466 = 2131427466;       private static int res2131427527 = 2131427527;
    /**
     * This line begins an ascending run from 2131428158 to 2131428183, which ends at the middle of
     * the line eight below: 2131428183 − 2131428158 + 1 = 26 values.
     */
    private static int res2131428158 = 2131428158;       private static int res2131428159 = 2131428159;       private static int res2131428160 = 2131428160;
    private static int res2131428161 = 2131428161;       private static int res2131428162 = 2131428162;       private static int res2131428163 = 2131428163;
    private static int res2131428164 = 2131428164;       private static int res2131428165 = 2131428165;       private static int res2131428166 = 2131428166;
    private static int res2131428167 = 2131428167;       private static int res2131428168 = 2131428168;       private static int res2131428169 = 2131428169;
    private static int res2131428170 = 2131428170;       private static int res2131428171 = 2131428171;       private static int res2131428172 = 2131428172;
    private static int res2131428173 = 2131428173;       private static int res2131428174 = 2131428174;       private static int res2131428175 = 2131428175;
    private static int res2131428176 = 2131428176;       private static int res2131428177 = 2131428177;       private static int res2131428178 = 2131428178;
    private static int res2131428179 = 2131428179;       private static int res2131428180 = 2131428180;       private static int res2131428181 = 2131428181;
    /**
     * After 2131428183 a second run begins at 2131428132 and rises to 2131428157, 26 values again,
     * placed after the larger run. Together the two runs cover 2131428132 through 2131428183,
     * fifty-two consecutive values.
     */
    private static int res2131428182 = 2131428182;       private static int res2131428183 = 2131428183;       private static int res2131428132 = 2131428132;
    private static int res2131428133 = 2131428133;       private static int res2131428134 = 2131428134;       private static int res2131428135 = 2131428135;
    private static int res2131428136 = 2131428136;       private static int res2131428137 = 2131428137;       private static int res2131428138 = 2131428138;
    private static int res2131428139 = 2131428139;       private static int res2131428140 = 2131428140;       private static int res2131428141 = 2131428141;
    private static int res2131428142 = 2131428142;       private static int res2131428143 = 2131428143;       private static int res2131428144 = 2131428144;
    private static int res2131428145 = 2131428145;       private static int res2131428146 = 2131428146;       private static int res2131428147 = 2131428147;
    private static int res2131428148 = 2131428148;       private static int res2131428149 = 2131428149;       private static int res2131428150 = 2131428150;
    private static int res2131428151 = 2131428151;       private static int res2131428152 = 2131428152;       private static int res2131428153 = 2131428153;
    private static int res2131428154 = 2131428154;       private static int res2131428155 = 2131428155;       private static int res2131428156 = 2131428156;
    private static int res2131428157 = 2131428157;       private static int res2131427526 = 2131427526;       private static int res2131427739 = 2131427739;
    private static int res2131427745 = 2131427745;       private static int res2131427752 = 2131427752;       private static int res2131427749 = 2131427749;
    private static int res2131427753 = 2131427753;       private static int res2131427743 = 2131427743;       private static int res2131427742 = 2131427742;
    /**
     * 2131428193 stands alone among 2131427700s, and 2131428192 is declared much further down, so
     * adjacent values can be hundreds of entries apart.
     */
    private static int res2131427766 = 2131427766;       private static int res2131427765 = 2131427765;       private static int res2131428193 = 2131428193;
    private static int res2131427358 = 2131427358;       private static int res2131427937 = 2131427937;       private static int res2131427919 = 2131427919;
    private static int res2131427938 = 2131427938;       private static int res2131427782 = 2131427782;       private static int res2131427786 = 2131427786;
    private static int res2131427775 = 2131427775;       private static int res2131427799 = 2131427799;       private static int res2131427916 = 2131427916;
    private static int res2131427930 = 2131427930;       private static int res2131427801 = 2131427801;       private static int res2131427903 = 2131427903;
    private static int res2131427807 = 2131427807;       private static int res2131427936 = 2131427936;       private static int res2131427922 = 2131427922;
    /**
     * 2131428184 through 2131428191 ascend across this line and the next two, eight values. They
     * extend the pair of runs declared above without a break, so every value from 2131428132 to
     * 2131428191 is present.
     */
    private static int res2131427769 = 2131427769;       private static int res2131428184 = 2131428184;       private static int res2131428185 = 2131428185;
    private static int res2131428186 = 2131428186;       private static int res2131428187 = 2131428187;       private static int res2131428188 = 2131428188;
    private static int res2131428189 = 2131428189;       private static int res2131428190 = 2131428190;       private static int res2131428191 = 2131428191;
    private static int res2131428120 = 2131428120;       private static int res2131427663 = 2131427663;       private static int res2131427604 = 2131427604;
    private static int res2131427627 = 2131427627;       private static int res2131427629 = 2131427629;       private static int res2131427628 = 2131427628;
    private static int res2131427640 = 2131427640;       private static int res2131427861 = 2131427861;       private static int res2131427965 = 2131427965;
    private static int res2131428033 = 2131428033;       private static int res2131427579 = 2131427579;       private static int res2131427553 = 2131427553;
    /**
     * 2131427636, 2131427637 and 2131427638 form a short ascending trio. 2131427640 is declared
     * two lines up and 2131427639 further down.
     */
    private static int res2131427636 = 2131427636;       private static int res2131427637 = 2131427637;       private static int res2131427638 = 2131427638;
    private static int res2131427455 = 2131427455;       private static int res2131427524 = 2131427524;       private static int res2131427740 = 2131427740;
    private static int res2131427517 = 2131427517;       private static int res2131427873 = 2131427873;       private static int res2131427704 = 2131427704;
    private static int res2131427693 = 2131427693;       private static int res2131427702 = 2131427702;       private static int res2131427647 = 2131427647;
    /**
     * 2131428205, 2131428204 and 2131428203 run downward across this line and the next. No value
     * is computed from its position, so a descending order works the same as an ascending one.
     */
    private static int res2131427541 = 2131427541;       private static int res2131428205 = 2131428205;       private static int res2131428204 = 2131428204;
    private static int res2131428203 = 2131428203;       private static int res2131427592 = 2131427592;       private static int res2131427591 = 2131427591;
    private static int res2131427593 = 2131427593;       private static int res2131427584 = 2131427584;       private static int res2131427587 = 2131427587;
    private static int res2131427530 = 2131427530;       private static int res2131427910 = 2131427910;       private static int res2131427856 = 2131427856;
    private static int res2131427935 = 2131427935;       private static int res2131427354 = 2131427354;       private static int res2131427357 = 2131427357;
    private static int res2131427377 = 2131427377;       private static int res2131427394 = 2131427394;       private static int res2131427824 = 2131427824;
    private static int res2131427825 = 2131427825;       private static int res2131427828 = 2131427828;       private static int res2131427829 = 2131427829;
    private static int res2131427793 = 2131427793;       private static int res2131427791 = 2131427791;       private static int res2131428026 = 2131428026;
    private static int res2131427552 = 2131427552;       private static int res2131427512 = 2131427512;       private static int res2131427781 = 2131427781;
    /**
     * 2131428194 through 2131428200 appear across this line and the next two in the order
     * 2131428198, 2131428197, 2131428199, 2131428195, 2131428194, 2131428196, 2131428200. That is
     * seven values (2131428200 − 2131428194 + 1 = 7), with none missing.
     */
    private static int res2131428198 = 2131428198;       private static int res2131428197 = 2131428197;       private static int res2131428199 = 2131428199;
    private static int res2131428195 = 2131428195;       private static int res2131428194 = 2131428194;       private static int res2131428196 = 2131428196;
    private static int res2131428200 = 2131428200;       private static int res2131427518 = 2131427518;       private static int res2131427671 = 2131427671;
    private static int res2131427520 = 2131427520;       private static int res2131427600 = 2131427600;       private static int res2131427613 = 2131427613;
    private static int res2131427521 = 2131427521;       private static int res2131427655 = 2131427655;       private static int res2131427519 = 2131427519;
    private static int res2131427706 = 2131427706;       private static int res2131427529 = 2131427529;       private static int res2131427920 = 2131427920;
    private static int res2131427917 = 2131427917;       private static int res2131427923 = 2131427923;       private static int res2131427618 = 2131427618;
    private static int res2131427666 = 2131427666;       private static int res2131427648 = 2131427648;       private static int res2131427982 = 2131427982;
    private static int res2131427404 = 2131427404;       private static int res2131427928 = 2131427928;       private static int res2131427361 = 2131427361;
    private static int res2131427685 = 2131427685;       private static int res2131427684 = 2131427684;       private static int res2131428023 = 2131428023;
    private static int res2131427848 = 2131427848;       private static int res2131427814 = 2131427814;       private static int res2131427985 = 2131427985;
    private static int res2131427650 = 2131427650;       private static int res2131427847 = 2131427847;       private static int res2131427984 = 2131427984;
    private static int res2131428004 = 2131428004;       private static int res2131427875 = 2131427875;       private static int res2131427879 = 2131427879;
    private static int res2131427528 = 2131427528;       private static int res2131428025 = 2131428025;       private static int res2131428238 = 2131428238;
    private static int res2131428237 = 2131428237;       private static int res2131428236 = 2131428236;       private static int res2131427694 = 2131427694;
    /**
     * This line and the next two hold 2131427830, 2131427831, 2131427833, 2131427823, 2131427832,
     * 2131427826 and 2131427827. With 2131427824, 2131427825, 2131427828 and 2131427829 declared a
     * little above, every value from 2131427823 through 2131427833 appears, eleven in all.
     */
    private static int res2131427570 = 2131427570;       private static int res2131427571 = 2131427571;       private static int res2131427830 = 2131427830;
    private static int res2131427831 = 2131427831;       private static int res2131427833 = 2131427833;       private static int res2131427823 = 2131427823;
    private static int res2131427832 = 2131427832;       private static int res2131427826 = 2131427826;       private static int res2131427827 = 2131427827;
    private static int res2131427845 = 2131427845;       private static int res2131427844 = 2131427844;       private static int res2131427664 = 2131427664;
    /**
     * 2131427999 comes before 2131427995, 2131427994, 2131427996 and 2131427997, while 2131427998
     * is declared much further down. Their order has no effect.
     */
    private static int res2131427344 = 2131427344;       private static int res2131427999 = 2131427999;       private static int res2131427995 = 2131427995;
    private static int res2131427994 = 2131427994;       private static int res2131427996 = 2131427996;       private static int res2131427997 = 2131427997;
    private static int res2131427899 = 2131427899;       private static int res2131427408 = 2131427408;       private static int res2131427961 = 2131427961;
    private static int res2131428031 = 2131428031;       private static int res2131428029 = 2131428029;       private static int res2131427362 = 2131427362;
    private static int res2131427972 = 2131427972;       private static int res2131427818 = 2131427818;       private static int res2131427643 = 2131427643;
    private static int res2131427525 = 2131427525;       private static int res2131427523 = 2131427523;       private static int res2131427539 = 2131427539;
    private static int res2131427943 = 2131427943;       private static int res2131427874 = 2131427874;       private static int res2131427973 = 2131427973;
    private static int res2131427859 = 2131427859;       private static int res2131427402 = 2131427402;       private static int res2131427665 = 2131427665;
    private static int res2131428007 = 2131428007;       private static int res2131427983 = 2131427983;       private static int res2131427870 = 2131427870;
    private static int res2131427868 = 2131427868;       private static int res2131427803 = 2131427803;       private static int res2131427977 = 2131427977;
    private static int res2131427641 = 2131427641;       private static int res2131427888 = 2131427888;       private static int res2131427890 = 2131427890;
    private static int res2131427902 = 2131427902;       private static int res2131427349 = 2131427349;       private static int res2131427885 = 2131427885;
    private static int res2131427846 = 2131427846;       private static int res2131428006 = 2131428006;       private static int res2131427805 = 2131427805;
    private static int res2131427855 = 2131427855;       private static int res2131428009 = 2131428009;       private static int res2131427858 = 2131427858;
    private static int res2131427886 = 2131427886;       private static int res2131427569 = 2131427569;       private static int res2131427573 = 2131427573;
    /**
     * 2131427695 through 2131427700 are all present across this line and the next two, in the
     * order 2131427697, 2131427698, 2131427696, 2131427695, 2131427699, 2131427700.
     */
    private static int res2131427574 = 2131427574;       private static int res2131427572 = 2131427572;       private static int res2131427697 = 2131427697;
    private static int res2131427698 = 2131427698;       private static int res2131427696 = 2131427696;       private static int res2131427695 = 2131427695;
    private static int res2131427699 = 2131427699;       private static int res2131427700 = 2131427700;       private static int res2131427601 = 2131427601;
    private static int res2131427614 = 2131427614;       private static int res2131427633 = 2131427633;       private static int res2131427635 = 2131427635;
    /**
     * 2131427339, 2131427340 and 2131427341 ascend across this line and the next. The values then
     * jump by 2131427770 − 2131427341 = 429 to a group in the 2131427770s.
     */
    private static int res2131427634 = 2131427634;       private static int res2131427339 = 2131427339;       private static int res2131427340 = 2131427340;
    private static int res2131427341 = 2131427341;       private static int res2131427770 = 2131427770;       private static int res2131427771 = 2131427771;
    private static int res2131427783 = 2131427783;       private static int res2131427773 = 2131427773;       private static int res2131427784 = 2131427784;
    private static int res2131427772 = 2131427772;       private static int res2131427660 = 2131427660;       private static int res2131427659 = 2131427659;
    private static int res2131427554 = 2131427554;       private static int res2131427557 = 2131427557;       private static int res2131427707 = 2131427707;
    private static int res2131427345 = 2131427345;       private static int res2131427432 = 2131427432;       private static int res2131427901 = 2131427901;
    /**
     * 2131427328, the smallest value in the class, is here, and 2131427329 opens the next line.
     * With 2131427330 and 2131427331 declared near the top, the low end of the span is complete
     * but scattered.
     */
    private static int res2131428201 = 2131428201;       private static int res2131427555 = 2131427555;       private static int res2131427328 = 2131427328;
    private static int res2131427329 = 2131427329;       private static int res2131427335 = 2131427335;       private static int res2131427672 = 2131427672;
    private static int res2131427679 = 2131427679;       private static int res2131427658 = 2131427658;       private static int res2131427622 = 2131427622;
    private static int res2131427621 = 2131427621;       private static int res2131427678 = 2131427678;       private static int res2131427673 = 2131427673;
    private static int res2131427639 = 2131427639;       private static int res2131428021 = 2131428021;       private static int res2131427531 = 2131427531;
    /**
     * Together with the 2131427531 that ends the line above, 2131427533, 2131427532 and 2131427534
     * give four consecutive values with one pair swapped.
     */
    private static int res2131427533 = 2131427533;       private static int res2131427532 = 2131427532;       private static int res2131427534 = 2131427534;
    private static int res2131427683 = 2131427683;       private static int res2131427333 = 2131427333;       private static int res2131428014 = 2131428014;
    private static int res2131427964 = 2131427964;       private static int res2131427907 = 2131427907;       private static int res2131427893 = 2131427893;
    private static int res2131427895 = 2131427895;       private static int res2131427401 = 2131427401;       private static int res2131427797 = 2131427797;
    private static int res2131427866 = 2131427866;       private static int res2131428010 = 2131428010;       private static int res2131427876 = 2131427876;
    private static int res2131427880 = 2131427880;       private static int res2131427403 = 2131427403;       private static int res2131427865 = 2131427865;
    private static int res2131427642 = 2131427642;       private static int res2131427857 = 2131427857;       private static int res2131427809 = 2131427809;
    private static int res2131427908 = 2131427908;       private static int res2131427925 = 2131427925;       private static int res2131428034 = 2131428034;
    private static int res2131428290 = 2131428290;       private static int res2131427355 = 2131427355;       private static int res2131427945 = 2131427945;
    private static int res2131427414 = 2131427414;       private static int res2131427958 = 2131427958;       private static int res2131427944 = 2131427944;
    private static int res2131427957 = 2131427957;       private static int res2131428003 = 2131428003;       private static int res2131427624 = 2131427624;
    private static int res2131427586 = 2131427586;       private static int res2131427661 = 2131427661;       private static int res2131427558 = 2131427558;
    private static int res2131427998 = 2131427998;       private static int res2131427649 = 2131427649;       private static int res2131428202 = 2131428202;
    private static int res2131427598 = 2131427598;       private static int res2131427605 = 2131427605;       private static int res2131427543 = 2131427543;
    private static int res2131427542 = 2131427542;       private static int res2131427810 = 2131427810;       private static int res2131428000 = 2131428000;
    private static int res2131427363 = 2131427363;       private static int res2131427360 = 2131427360;       private static int res2131427382 = 2131427382;
    /**
     * Removing a field affects only local code: no initialiser refers to another field, so
     * deleting, say, res2131427789 affects only code that names it, and that code must be inside
     * this class because the field is private.
     */
    private static int res2131427790 = 2131427790;       private static int res2131427789 = 2131427789;       private static int res2131427788 = 2131427788;
    private static int res2131427787 = 2131427787;       private static int res2131427359 = 2131427359;       private static int res2131427400 = 2131427400;
    private static int res2131427399 = 2131427399;       private static int res2131427350 = 2131427350;       private static int res2131427351 = 2131427351;
    private static int res2131427356 = 2131427356;       private static int res2131427398 = 2131427398;       private static int res2131428015 = 2131428015;
    /**
     * 2131427453, 2131427452, 2131427451 and 2131427454 span this line and the next. The adjacent
     * values 2131427450 and 2131427455 are declared elsewhere.
     */
    private static int res2131427900 = 2131427900;       private static int res2131428016 = 2131428016;       private static int res2131427453 = 2131427453;
    private static int res2131427452 = 2131427452;       private static int res2131427451 = 2131427451;       private static int res2131427454 = 2131427454;
    private static int res2131427705 = 2131427705;       private static int res2131427653 = 2131427653;       private static int res2131427962 = 2131427962;
    private static int res2131427963 = 2131427963;       private static int res2131427970 = 2131427970;       private static int res2131427578 = 2131427578;
    private static int res2131428002 = 2131428002;       private static int res2131427776 = 2131427776;       private static int res2131427971 = 2131427971;
    private static int res2131427585 = 2131427585;       private static int res2131427545 = 2131427545;       private static int res2131427582 = 2131427582;
    private static int res2131427522 = 2131427522;       private static int res2131427860 = 2131427860;       private static int res2131427589 = 2131427589;
    private static int res2131427588 = 2131427588;       private static int res2131427590 = 2131427590;       private static int res2131427620 = 2131427620;
    private static int res2131427708 = 2131427708;       private static int res2131427623 = 2131427623;       private static int res2131428245 = 2131428245;
    /**
     * The next several lines hold values in the 2131428200s in no order (2131428262, 2131428219,
     * 2131428268, 2131428208, and so on). Before adding one in this range, search for it first,
     * since a clash shows up only as a duplicate-name error at compile time.
     */
    private static int res2131428262 = 2131428262;       private static int res2131428219 = 2131428219;       private static int res2131428268 = 2131428268;
    private static int res2131428208 = 2131428208;       private static int res2131428228 = 2131428228;       private static int res2131428217 = 2131428217;
    private static int res2131428117 = 2131428117;       private static int res2131428223 = 2131428223;       private static int res2131428249 = 2131428249;
    private static int res2131428255 = 2131428255;       private static int res2131428264 = 2131428264;       private static int res2131428243 = 2131428243;
    private static int res2131428250 = 2131428250;       private static int res2131428110 = 2131428110;       private static int res2131428192 = 2131428192;
    private static int res2131428113 = 2131428113;       private static int res2131428212 = 2131428212;       private static int res2131428214 = 2131428214;
    private static int res2131428248 = 2131428248;       private static int res2131428246 = 2131428246;       private static int res2131428254 = 2131428254;
    private static int res2131428267 = 2131428267;       private static int res2131428247 = 2131428247;       private static int res2131428261 = 2131428261;
    private static int res2131427978 = 2131427978;       private static int res2131427626 = 2131427626;       private static int res2131427625 = 2131427625;
    private static int res2131427580 = 2131427580;       private static int res2131427393 = 2131427393;       private static int res2131427701 = 2131427701;
    private static int res2131428032 = 2131428032;       private static int res2131427559 = 2131427559;       private static int res2131427338 = 2131427338;
    private static int res2131428114 = 2131428114;       private static int res2131428211 = 2131428211;       private static int res2131428210 = 2131428210;
    private static int res2131428244 = 2131428244;       private static int res2131428037 = 2131428037;       private static int res2131428038 = 2131428038;
    private static int res2131428265 = 2131428265;       private static int res2131428266 = 2131428266;       private static int res2131428215 = 2131428215;
    private static int res2131428115 = 2131428115;       private static int res2131428118 = 2131428118;       private static int res2131428209 = 2131428209;
    private static int res2131428224 = 2131428224;       private static int res2131428263 = 2131428263;       private static int res2131428220 = 2131428220;
    private static int res2131428222 = 2131428222;       private static int res2131428251 = 2131428251;       private static int res2131428257 = 2131428257;
    private static int res2131427556 = 2131427556;       private static int res2131428240 = 2131428240;       private static int res2131427842 = 2131427842;
    private static int res2131427911 = 2131427911;       private static int res2131427767 = 2131427767;       private static int res2131427669 = 2131427669;
    private static int res2131428242 = 2131428242;       private static int res2131427343 = 2131427343;       private static int res2131427692 = 2131427692;
    private static int res2131427686 = 2131427686;       private static int res2131427687 = 2131427687;       private static int res2131427688 = 2131427688;
    private static int res2131427905 = 2131427905;       private static int res2131428001 = 2131428001;       private static int res2131427619 = 2131427619;
    private static int res2131427336 = 2131427336;       private static int res2131427561 = 2131427561;       private static int res2131427563 = 2131427563;
    private static int res2131427703 = 2131427703;       private static int res2131427560 = 2131427560;       private static int res2131427912 = 2131427912;
    private static int res2131427913 = 2131427913;       private static int res2131427918 = 2131427918;       private static int res2131427915 = 2131427915;
    private static int res2131427921 = 2131427921;       private static int res2131427337 = 2131427337;       private static int res2131427840 = 2131427840;
    private static int res2131428213 = 2131428213;       private static int res2131428216 = 2131428216;       private static int res2131428252 = 2131428252;
    private static int res2131428253 = 2131428253;       private static int res2131428116 = 2131428116;       private static int res2131428258 = 2131428258;
    private static int res2131428259 = 2131428259;       private static int res2131428260 = 2131428260;       private static int res2131428218 = 2131428218;
    private static int res2131428256 = 2131428256;       private static int res2131428221 = 2131428221;       private static int res2131428207 = 2131428207;
    /**
     * 2131428225, 2131428226 and 2131428227, and 2131428231 to 2131428234, sit close together
     * here, with 2131428206 and 2131427980 between them. 2131428228 is declared further up, and
     * 2131428229 and 2131428230 close this group two lines down.
     */
    private static int res2131428225 = 2131428225;       private static int res2131428226 = 2131428226;       private static int res2131428206 = 2131428206;
    private static int res2131428227 = 2131428227;       private static int res2131427980 = 2131427980;       private static int res2131428231 = 2131428231;
    private static int res2131428232 = 2131428232;       private static int res2131428233 = 2131428233;       private static int res2131428234 = 2131428234;
    private static int res2131428241 = 2131428241;       private static int res2131428229 = 2131428229;       private static int res2131428230 = 2131428230;
    private static int res2131428239 = 2131428239;       private static int res2131427979 = 2131427979;       private static int res2131427646 = 2131427646;
    private static int res2131427929 = 2131427929;       private static int res2131427808 = 2131427808;       private static int res2131427348 = 2131427348;
    private static int res2131427800 = 2131427800;       private static int res2131428017 = 2131428017;       private static int res2131427806 = 2131427806;
    private static int res2131427932 = 2131427932;       private static int res2131427940 = 2131427940;       private static int res2131427939 = 2131427939;
    private static int res2131428011 = 2131428011;       private static int res2131427877 = 2131427877;       private static int res2131427878 = 2131427878;
    private static int res2131427981 = 2131427981;       private static int res2131427881 = 2131427881;       private static int res2131427882 = 2131427882;
    private static int res2131428018 = 2131428018;       private static int res2131427817 = 2131427817;       private static int res2131427849 = 2131427849;
    private static int res2131427850 = 2131427850;       private static int res2131427709 = 2131427709;       private static int res2131427768 = 2131427768;
    private static int res2131427792 = 2131427792;       private static int res2131427811 = 2131427811;       private static int res2131427712 = 2131427712;
    private static int res2131427711 = 2131427711;       private static int res2131428035 = 2131428035;       private static int res2131427657 = 2131427657;
    private static int res2131428008 = 2131428008;       private static int res2131427933 = 2131427933;       private static int res2131427914 = 2131427914;
    private static int res2131428019 = 2131428019;       private static int res2131427897 = 2131427897;       private static int res2131427405 = 2131427405;
    private static int res2131428012 = 2131428012;       private static int res2131427934 = 2131427934;       private static int res2131427652 = 2131427652;
    private static int res2131427804 = 2131427804;       private static int res2131427892 = 2131427892;       private static int res2131427975 = 2131427975;
    private static int res2131427407 = 2131427407;       private static int res2131428005 = 2131428005;       private static int res2131427815 = 2131427815;
    private static int res2131427785 = 2131427785;       private static int res2131427795 = 2131427795;       private static int res2131427774 = 2131427774;
    private static int res2131427798 = 2131427798;       private static int res2131427884 = 2131427884;       private static int res2131427651 = 2131427651;
    private static int res2131427834 = 2131427834;       private static int res2131427796 = 2131427796;       private static int res2131427710 = 2131427710;
    private static int res2131428013 = 2131428013;       private static int res2131427816 = 2131427816;       private static int res2131427568 = 2131427568;
    private static int res2131427603 = 2131427603;       private static int res2131427616 = 2131427616;       private static int res2131427681 = 2131427681;
    private static int res2131427617 = 2131427617;       private static int res2131427680 = 2131427680;       private static int res2131428274 = 2131428274;
    private static int res2131427682 = 2131427682;       private static int res2131427602 = 2131427602;       private static int res2131427615 = 2131427615;
    /**
     * 2131427388 is followed by 2131427392 down to 2131427389 across this line and the next, so
     * every value from 2131427388 through 2131427392 is present, with the last four in descending
     * order.
     */
    private static int res2131427540 = 2131427540;       private static int res2131427388 = 2131427388;       private static int res2131427392 = 2131427392;
    private static int res2131427391 = 2131427391;       private static int res2131427390 = 2131427390;       private static int res2131427389 = 2131427389;
    private static int res2131427630 = 2131427630;       private static int res2131427632 = 2131427632;       private static int res2131427631 = 2131427631;
    private static int res2131427566 = 2131427566;       private static int res2131427565 = 2131427565;       private static int res2131427538 = 2131427538;
    private static int res2131427536 = 2131427536;       private static int res2131427537 = 2131427537;       private static int res2131427667 = 2131427667;
    private static int res2131427575 = 2131427575;       private static int res2131428022 = 2131428022;       private static int res2131428030 = 2131428030;
    /**
     * 2131427777 is followed by 2131427780 down to 2131427778, covering four consecutive values
     * across this line and the next. This is the same shape as the 2131427388 to 2131427392 group
     * a few lines up.
     */
    private static int res2131428028 = 2131428028;       private static int res2131427777 = 2131427777;       private static int res2131427780 = 2131427780;
    private static int res2131427779 = 2131427779;       private static int res2131427778 = 2131427778;       private static int res2131427837 = 2131427837;
    private static int res2131427511 = 2131427511;       private static int res2131427645 = 2131427645;       private static int res2131427644 = 2131427644;
    private static int res2131427332 = 2131427332;       private static int res2131427577 = 2131427577;       private static int res2131427535 = 2131427535;
    /**
     * 2131428275 through 2131428281 are all present across this line and the next two, in the
     * order 2131428281, 2131428278, 2131428275, 2131428276, 2131428277, 2131428280, 2131428279,
     * with 2131427420 wedged between. That is seven values (2131428281 − 2131428275 + 1 = 7).
     */
    private static int res2131427989 = 2131427989;       private static int res2131428281 = 2131428281;       private static int res2131428278 = 2131428278;
    private static int res2131428275 = 2131428275;       private static int res2131427420 = 2131427420;       private static int res2131428276 = 2131428276;
    private static int res2131428277 = 2131428277;       private static int res2131428280 = 2131428280;       private static int res2131428279 = 2131428279;
    private static int res2131427395 = 2131427395;       private static int res2131427670 = 2131427670;       private static int res2131427567 = 2131427567;
    /**
     * From here most values fall in the 2131428280s through 2131428420s, higher than most values
     * above, though low ones such as 2131427898 and 2131427435 still appear among them.
     */
    private static int res2131427813 = 2131427813;       private static int res2131428359 = 2131428359;       private static int res2131428360 = 2131428360;
    private static int res2131428357 = 2131428357;       private static int res2131428419 = 2131428419;       private static int res2131428413 = 2131428413;
    private static int res2131428345 = 2131428345;       private static int res2131428364 = 2131428364;       private static int res2131428417 = 2131428417;
    /**
     * 2131428422, the largest literal in the class, is 2147483647 − 2131428422 = 16055225 below
     * the top of the int range, so it compiles as an int. A literal beyond 2147483647 would be
     * rejected as too large, so any new value must stay under that limit unless the field type
     * changes.
     */
    private static int res2131428286 = 2131428286;       private static int res2131428354 = 2131428354;       private static int res2131428422 = 2131428422;
    private static int res2131428394 = 2131428394;       private static int res2131428400 = 2131428400;       private static int res2131428409 = 2131428409;
    private static int res2131428388 = 2131428388;       private static int res2131428395 = 2131428395;       private static int res2131428355 = 2131428355;
    private static int res2131428328 = 2131428328;       private static int res2131428415 = 2131428415;       private static int res2131428283 = 2131428283;
    private static int res2131428393 = 2131428393;       private static int res2131428391 = 2131428391;       private static int res2131428399 = 2131428399;
    private static int res2131428412 = 2131428412;       private static int res2131428392 = 2131428392;       private static int res2131428406 = 2131428406;
    private static int res2131427898 = 2131427898;       private static int res2131427435 = 2131427435;       private static int res2131428291 = 2131428291;
    private static int res2131428356 = 2131428356;       private static int res2131428371 = 2131428371;       private static int res2131428282 = 2131428282;
    private static int res2131428348 = 2131428348;       private static int res2131428347 = 2131428347;       private static int res2131428389 = 2131428389;
    private static int res2131428410 = 2131428410;       private static int res2131428411 = 2131428411;       private static int res2131428349 = 2131428349;
    private static int res2131428284 = 2131428284;       private static int res2131428287 = 2131428287;       private static int res2131428289 = 2131428289;
    private static int res2131428346 = 2131428346;       private static int res2131428420 = 2131428420;       private static int res2131428408 = 2131428408;
    private static int res2131428421 = 2131428421;       private static int res2131428352 = 2131428352;       private static int res2131428396 = 2131428396;
    private static int res2131428402 = 2131428402;       private static int res2131428390 = 2131428390;       private static int res2131428407 = 2131428407;
    private static int res2131428353 = 2131428353;       private static int res2131428358 = 2131428358;       private static int res2131427380 = 2131427380;
    /**
     * This line and the next five hold 2131428312 through 2131428327 in order, sixteen values. The
     * exception is 2131428295, which is inserted between 2131428321 and 2131428322; 2131428296
     * then follows 2131428327.
     */
    private static int res2131428312 = 2131428312;       private static int res2131428313 = 2131428313;       private static int res2131428314 = 2131428314;
    private static int res2131428315 = 2131428315;       private static int res2131428316 = 2131428316;       private static int res2131428317 = 2131428317;
    private static int res2131428318 = 2131428318;       private static int res2131428319 = 2131428319;       private static int res2131428320 = 2131428320;
    private static int res2131428321 = 2131428321;       private static int res2131428295 = 2131428295;       private static int res2131428322 = 2131428322;
    private static int res2131428323 = 2131428323;       private static int res2131428324 = 2131428324;       private static int res2131428325 = 2131428325;
    /**
     * 2131428296 through 2131428301 ascend across this line and the next two. With 2131428295 just
     * above, every value from 2131428295 through 2131428301 is declared, seven in all.
     */
    private static int res2131428326 = 2131428326;       private static int res2131428327 = 2131428327;       private static int res2131428296 = 2131428296;
    private static int res2131428297 = 2131428297;       private static int res2131428298 = 2131428298;       private static int res2131428299 = 2131428299;
    private static int res2131428300 = 2131428300;       private static int res2131428301 = 2131428301;       private static int res2131428329 = 2131428329;
    private static int res2131428344 = 2131428344;       private static int res2131428334 = 2131428334;       private static int res2131427991 = 2131427991;
    private static int res2131428416 = 2131428416;       private static int res2131428350 = 2131428350;       private static int res2131428397 = 2131428397;
    /**
     * From this line on, most lines hold four declarations and one holds five, instead of three.
     * The number per line is formatting only and does not change how or when any field is
     * initialised.
     */
    private static int res2131428398 = 2131428398;       private static int res2131428285 = 2131428285;       private static int res2131428403 = 2131428403;       private static int res2131428404 = 2131428404;
    private static int res2131428405 = 2131428405;       private static int res2131428288 = 2131428288;       private static int res2131428418 = 2131428418;       private static int res2131428401 = 2131428401;
    /**
     * 2131428292 and 2131428293, then 2131428302 through 2131428311, ascend across this line and
     * the next three, followed by 2131428294. With 2131428295 to 2131428301 above, every value
     * from 2131428292 through 2131428311 is declared, twenty in all.
     */
    private static int res2131428351 = 2131428351;       private static int res2131428292 = 2131428292;       private static int res2131428293 = 2131428293;       private static int res2131428302 = 2131428302;
    private static int res2131428303 = 2131428303;       private static int res2131428304 = 2131428304;       private static int res2131428305 = 2131428305;       private static int res2131428306 = 2131428306;
    private static int res2131428307 = 2131428307;       private static int res2131428308 = 2131428308;       private static int res2131428309 = 2131428309;       private static int res2131428310 = 2131428310;
    private static int res2131428311 = 2131428311;       private static int res2131428294 = 2131428294;       private static int res2131427843 = 2131427843;       private static int res2131428379 = 2131428379;
    /**
     * Every value from 2131428377 through 2131428387 is declared, eleven in all. Most are
     * scattered over this line and the next three among 2131428365 to 2131428367 and lower values
     * such as 2131427992. 2131428379 ends the line above, and 2131428378, 2131428381 and
     * 2131428382 sit near the end of the class.
     */
    private static int res2131428383 = 2131428383;       private static int res2131428380 = 2131428380;       private static int res2131428377 = 2131428377;       private static int res2131428386 = 2131428386;
    private static int res2131428367 = 2131428367;       private static int res2131428338 = 2131428338;       private static int res2131428365 = 2131428365;       private static int res2131428366 = 2131428366;
    private static int res2131428384 = 2131428384;       private static int res2131427992 = 2131427992;       private static int res2131428387 = 2131428387;       private static int res2131428342 = 2131428342;
    private static int res2131427990 = 2131427990;       private static int res2131428414 = 2131428414;       private static int res2131428385 = 2131428385;       private static int res2131427909 = 2131427909;
    private static int res2131427562 = 2131427562;       private static int res2131427988 = 2131427988;       private static int res2131427594 = 2131427594;       private static int res2131427546 = 2131427546;
    /**
     * This line holds five declarations. 2131427595, 2131427547 and 2131427548 continue the mix of
     * the line above (2131427594, 2131427546), and then 2131428270 and 2131428271 start a sequence
     * whose next members, 2131428272 and 2131428273, appear near the end of the class.
     */
    private static int res2131427595 = 2131427595;       private static int res2131427547 = 2131427547;       private static int res2131427548 = 2131427548;       private static int res2131428270 = 2131428270;       private static int res2131428271 = 2131428271;
    /**
     * 2131428330 to 2131428336 are mixed across this line and the next, except 2131428334, which
     * is declared some lines up beside 2131428344.
     */
    private static int res2131428333 = 2131428333;       private static int res2131428335 = 2131428335;       private static int res2131428331 = 2131428331;       private static int res2131428330 = 2131428330;
    private static int res2131428332 = 2131428332;       private static int res2131428336 = 2131428336;       private static int res2131428361 = 2131428361;       private static int res2131428362 = 2131428362;
    private static int res2131428343 = 2131428343;       private static int res2131428363 = 2131428363;       private static int res2131428341 = 2131428341;       private static int res2131428340 = 2131428340;
    private static int res2131428339 = 2131428339;       private static int res2131427993 = 2131427993;       private static int res2131428368 = 2131428368;       private static int res2131428373 = 2131428373;
    /**
     * 2131428369, 2131428370 and 2131428372 through 2131428376 cluster across this line and the
     * next in shuffled order, with 2131428337 among them. 2131428368 is on the line above, and
     * 2131428371 is declared much earlier.
     */
    private static int res2131428374 = 2131428374;       private static int res2131428372 = 2131428372;       private static int res2131428337 = 2131428337;       private static int res2131428376 = 2131428376;
    private static int res2131428375 = 2131428375;       private static int res2131428370 = 2131428370;       private static int res2131428369 = 2131428369;       private static int res2131428378 = 2131428378;
    private static int res2131428382 = 2131428382;       private static int res2131428381 = 2131428381;       private static int res2131427822 = 2131427822;       private static int res2131428272 = 2131428272;
    /**
     * 2131427334 sits among low values here, and 2131427353 comes before 2131427352. Their nearest
     * neighbours, 2131427333 and 2131427335, are declared far above.
     */
    private static int res2131428273 = 2131428273;       private static int res2131427334 = 2131427334;       private static int res2131427353 = 2131427353;       private static int res2131427352 = 2131427352;
    /**
     * The final three, 2131427717 to 2131427719, fill the gap between 2131427716 and 2131427720
     * near the top, so every value from 2131427713 through 2131427727 is present. Because the
     * initialisers are literals, keeping these at the end rather than beside their neighbours has
     * no effect.
     */
    private static int res2131427717 = 2131427717;       private static int res2131427718 = 2131427718;       private static int res2131427719 = 2131427719;
}
