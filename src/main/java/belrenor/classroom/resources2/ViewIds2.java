/*
 * Holds 228 int view ids whose names are the hexadecimal spelling of their values, covering
 * 0x7F090000 through 0x7F0900E3 with no gaps or repeats, declared in no sorted order. The 159
 * public final fields come first and are compile-time constants that other classes can read and
 * use as switch labels. The 69 private fields after them are not final, so only code inside this
 * class can read or reassign them. With no methods, the class is pure data and needs no call
 * order.
 */
package belrenor.classroom.resources2;

/* Resource ids, named after their values. */
public final class ViewIds2
{
  /**
   * A value is 2131296256 plus the last two hex digits of its name: 0x7B is 123, and 2131296256 +
   * 123 = 2131296379.
   */
  public static final int ID_7F09007B = 2131296379;
  /**
   * 0x12 is 18, giving 2131296274; the list does not ascend, so look an id up by name, never by
   * its position here.
   */
  public static final int ID_7F090012 = 2131296274;
  /**
   * Eight consecutive ids, 0xAB to 0xB2 (2131296427 to 2131296434), are declared here in ascending
   * order.
   */
  public static final int ID_7F0900AB = 2131296427;
  public static final int ID_7F0900AC = 2131296428;
  public static final int ID_7F0900AD = 2131296429;
  public static final int ID_7F0900AE = 2131296430;
  public static final int ID_7F0900AF = 2131296431;
  public static final int ID_7F0900B0 = 2131296432;
  public static final int ID_7F0900B1 = 2131296433;
  public static final int ID_7F0900B2 = 2131296434;
  /**
   * Ids 0xBB to 0xC4 follow and skip 0xB3 to 0xBA; 0xB3 comes a few lines below and 0xB4 to 0xBA
   * further down, so the range stays complete.
   */
  public static final int ID_7F0900BB = 2131296443;
  public static final int ID_7F0900BC = 2131296444;
  public static final int ID_7F0900BD = 2131296445;
  public static final int ID_7F0900BE = 2131296446;
  public static final int ID_7F0900BF = 2131296447;
  public static final int ID_7F0900C0 = 2131296448;
  public static final int ID_7F0900C1 = 2131296449;
  public static final int ID_7F0900C2 = 2131296450;
  public static final int ID_7F0900C3 = 2131296451;
  public static final int ID_7F0900C4 = 2131296452;
  /**
   * 0xB3 is 179, so its value 2131296435 is one above 0xB2's 2131296434 even though it is declared
   * after 0xC4.
   */
  public static final int ID_7F0900B3 = 2131296435;
  public static final int ID_7F0900C5 = 2131296453;
  public static final int ID_7F0900C6 = 2131296454;
  public static final int ID_7F0900C7 = 2131296455;
  public static final int ID_7F0900C8 = 2131296456;
  public static final int ID_7F0900C9 = 2131296457;
  /**
   * A small suffix gives a value just above the base: 0x09 is 9, so 2131296256 + 9 = 2131296265.
   */
  public static final int ID_7F090009 = 2131296265;
  public static final int ID_7F0900DD = 2131296477;
  public static final int ID_7F0900DE = 2131296478;
  public static final int ID_7F0900DF = 2131296479;
  public static final int ID_7F0900E0 = 2131296480;
  public static final int ID_7F0900E1 = 2131296481;
  /**
   * 0xE3 is 227, giving 2131296483, the largest value in the class; 0xE2 is declared much further
   * down, not beside it.
   */
  public static final int ID_7F0900E3 = 2131296483;
  public static final int ID_7F090015 = 2131296277;
  /**
   * The nine ids 0x98 to 0xA0 are declared shuffled in the lines from here on; for example 0x9C is
   * 156, giving 2131296412.
   */
  public static final int ID_7F09009C = 2131296412;
  public static final int ID_7F09009E = 2131296414;
  public static final int ID_7F0900A0 = 2131296416;
  public static final int ID_7F09009F = 2131296415;
  public static final int ID_7F090098 = 2131296408;
  public static final int ID_7F090099 = 2131296409;
  public static final int ID_7F09009D = 2131296413;
  public static final int ID_7F09009B = 2131296411;
  public static final int ID_7F09009A = 2131296410;
  public static final int ID_7F090064 = 2131296356;
  public static final int ID_7F090083 = 2131296387;
  public static final int ID_7F090082 = 2131296386;
  public static final int ID_7F090048 = 2131296328;
  public static final int ID_7F090081 = 2131296385;
  public static final int ID_7F0900A4 = 2131296420;
  public static final int ID_7F090074 = 2131296372;
  public static final int ID_7F090075 = 2131296373;
  public static final int ID_7F090022 = 2131296290;
  public static final int ID_7F090058 = 2131296344;
  public static final int ID_7F0900CA = 2131296458;
  public static final int ID_7F0900CB = 2131296459;
  public static final int ID_7F0900CC = 2131296460;
  public static final int ID_7F0900B4 = 2131296436;
  public static final int ID_7F0900B5 = 2131296437;
  public static final int ID_7F0900B6 = 2131296438;
  public static final int ID_7F0900B7 = 2131296439;
  public static final int ID_7F0900B8 = 2131296440;
  public static final int ID_7F0900B9 = 2131296441;
  public static final int ID_7F0900BA = 2131296442;
  /**
   * 0xCD to 0xDC are declared with 0xD6 and 0xD7 placed before 0xCE; the values still match, since
   * 0xD6 is 214 and 2131296256 + 214 = 2131296470.
   */
  public static final int ID_7F0900CD = 2131296461;
  public static final int ID_7F0900D6 = 2131296470;
  public static final int ID_7F0900D7 = 2131296471;
  public static final int ID_7F0900CE = 2131296462;
  public static final int ID_7F0900CF = 2131296463;
  public static final int ID_7F0900D0 = 2131296464;
  public static final int ID_7F0900D1 = 2131296465;
  public static final int ID_7F0900D2 = 2131296466;
  public static final int ID_7F0900D3 = 2131296467;
  public static final int ID_7F0900D4 = 2131296468;
  public static final int ID_7F0900D5 = 2131296469;
  public static final int ID_7F0900D8 = 2131296472;
  public static final int ID_7F0900D9 = 2131296473;
  public static final int ID_7F0900DA = 2131296474;
  public static final int ID_7F0900DB = 2131296475;
  public static final int ID_7F0900DC = 2131296476;
  /**
   * A public final int with a constant initializer is copied into the classes that use it at
   * compile time, so a changed value reaches them only after they are recompiled.
   */
  public static final int ID_7F090007 = 2131296263;
  public static final int ID_7F090029 = 2131296297;
  public static final int ID_7F09002A = 2131296298;
  public static final int ID_7F09002B = 2131296299;
  public static final int ID_7F090097 = 2131296407;
  public static final int ID_7F09001E = 2131296286;
  public static final int ID_7F09001C = 2131296284;
  public static final int ID_7F09001F = 2131296287;
  public static final int ID_7F090072 = 2131296370;
  public static final int ID_7F09006C = 2131296364;
  public static final int ID_7F09008B = 2131296395;
  public static final int ID_7F09003F = 2131296319;
  public static final int ID_7F090079 = 2131296377;
  public static final int ID_7F09003E = 2131296318;
  public static final int ID_7F090040 = 2131296320;
  public static final int ID_7F09001A = 2131296282;
  public static final int ID_7F090088 = 2131296392;
  public static final int ID_7F0900A3 = 2131296419;
  public static final int ID_7F09002F = 2131296303;
  public static final int ID_7F0900AA = 2131296426;
  public static final int ID_7F090046 = 2131296326;
  public static final int ID_7F09005F = 2131296351;
  public static final int ID_7F090060 = 2131296352;
  public static final int ID_7F090077 = 2131296375;
  public static final int ID_7F09000A = 2131296266;
  public static final int ID_7F090010 = 2131296272;
  public static final int ID_7F09007D = 2131296381;
  public static final int ID_7F090061 = 2131296353;
  public static final int ID_7F090062 = 2131296354;
  public static final int ID_7F0900A2 = 2131296418;
  public static final int ID_7F090047 = 2131296327;
  public static final int ID_7F090006 = 2131296262;
  public static final int ID_7F090005 = 2131296261;
  public static final int ID_7F090044 = 2131296324;
  public static final int ID_7F0900A6 = 2131296422;
  /**
   * 0xE2 is 226, giving 2131296482, the one slot between 0xE1 and 0xE3 declared far above.
   */
  public static final int ID_7F0900E2 = 2131296482;
  public static final int ID_7F0900A7 = 2131296423;
  public static final int ID_7F0900A8 = 2131296424;
  /**
   * 0x02 gives 2131296258; 0x00 and 0x01 are not public and appear only in the private group
   * below.
   */
  public static final int ID_7F090002 = 2131296258;
  public static final int ID_7F09003C = 2131296316;
  public static final int ID_7F09003D = 2131296317;
  public static final int ID_7F090008 = 2131296264;
  public static final int ID_7F09001D = 2131296285;
  public static final int ID_7F09001B = 2131296283;
  public static final int ID_7F090063 = 2131296355;
  public static final int ID_7F09003B = 2131296315;
  public static final int ID_7F09003A = 2131296314;
  public static final int ID_7F09007F = 2131296383;
  public static final int ID_7F090004 = 2131296260;
  public static final int ID_7F090003 = 2131296259;
  public static final int ID_7F09007A = 2131296378;
  public static final int ID_7F090073 = 2131296371;
  public static final int ID_7F090095 = 2131296405;
  public static final int ID_7F09006F = 2131296367;
  public static final int ID_7F09007C = 2131296380;
  public static final int ID_7F090059 = 2131296345;
  public static final int ID_7F090066 = 2131296358;
  public static final int ID_7F090084 = 2131296388;
  public static final int ID_7F09004C = 2131296332;
  public static final int ID_7F090076 = 2131296374;
  public static final int ID_7F090069 = 2131296361;
  public static final int ID_7F0900A9 = 2131296425;
  public static final int ID_7F09005E = 2131296350;
  public static final int ID_7F09005D = 2131296349;
  public static final int ID_7F090019 = 2131296281;
  public static final int ID_7F090024 = 2131296292;
  public static final int ID_7F090023 = 2131296291;
  public static final int ID_7F090065 = 2131296357;
  public static final int ID_7F090090 = 2131296400;
  public static final int ID_7F090032 = 2131296306;
  public static final int ID_7F090033 = 2131296307;
  public static final int ID_7F090038 = 2131296312;
  public static final int ID_7F090086 = 2131296390;
  public static final int ID_7F090087 = 2131296391;
  public static final int ID_7F090085 = 2131296389;
  public static final int ID_7F090080 = 2131296384;
  public static final int ID_7F090092 = 2131296402;
  public static final int ID_7F09000F = 2131296271;
  public static final int ID_7F090078 = 2131296376;
  /**
   * Last public field: 0xA1 is 161, giving 2131296417.
   */
  public static final int ID_7F0900A1 = 2131296417;

  /**
   * From here on the fields are private and not final, so they are not constant expressions and
   * cannot serve as switch labels; 0x2E is 46, giving 2131296302.
   */
  private static int ID_7F09002E = 2131296302;
  private static int ID_7F0900A5 = 2131296421;
  private static int ID_7F090020 = 2131296288;
  private static int ID_7F090021 = 2131296289;
  private static int ID_7F09004F = 2131296335;
  private static int ID_7F09004D = 2131296333;
  /**
   * 0x01 gives 2131296257, one above the base.
   */
  private static int ID_7F090001 = 2131296257;
  private static int ID_7F09005C = 2131296348;
  private static int ID_7F09006D = 2131296365;
  private static int ID_7F090018 = 2131296280;
  private static int ID_7F090056 = 2131296342;
  private static int ID_7F090013 = 2131296275;
  private static int ID_7F090089 = 2131296393;
  private static int ID_7F090039 = 2131296313;
  private static int ID_7F09000C = 2131296268;
  private static int ID_7F090027 = 2131296295;
  private static int ID_7F09002D = 2131296301;
  private static int ID_7F09005B = 2131296347;
  private static int ID_7F09000D = 2131296269;
  private static int ID_7F09000B = 2131296267;
  private static int ID_7F09005A = 2131296346;
  private static int ID_7F090045 = 2131296325;
  private static int ID_7F090026 = 2131296294;
  private static int ID_7F090043 = 2131296323;
  private static int ID_7F090035 = 2131296309;
  private static int ID_7F090016 = 2131296278;
  private static int ID_7F090025 = 2131296293;
  private static int ID_7F090036 = 2131296310;
  private static int ID_7F090028 = 2131296296;
  private static int ID_7F090011 = 2131296273;
  private static int ID_7F09006E = 2131296366;
  private static int ID_7F090067 = 2131296359;
  private static int ID_7F090068 = 2131296360;
  private static int ID_7F090017 = 2131296279;
  private static int ID_7F090091 = 2131296401;
  /**
   * 0x00 gives exactly 2131296256, the smallest value in the class and the base every other value
   * is counted from.
   */
  private static int ID_7F090000 = 2131296256;
  private static int ID_7F090049 = 2131296329;
  private static int ID_7F09000E = 2131296270;
  private static int ID_7F090093 = 2131296403;
  private static int ID_7F09008E = 2131296398;
  private static int ID_7F090034 = 2131296308;
  private static int ID_7F090014 = 2131296276;
  private static int ID_7F09002C = 2131296300;
  private static int ID_7F09004B = 2131296331;
  private static int ID_7F090094 = 2131296404;
  private static int ID_7F090057 = 2131296343;
  private static int ID_7F090050 = 2131296336;
  private static int ID_7F09004E = 2131296334;
  private static int ID_7F090096 = 2131296406;
  private static int ID_7F090070 = 2131296368;
  private static int ID_7F090071 = 2131296369;
  private static int ID_7F09006A = 2131296362;

  /**
   * Blank lines split the private fields into groups; the grouping changes neither values nor
   * access.
   */
  private static int ID_7F09006B = 2131296363;
  private static int ID_7F09008F = 2131296399;
  private static int ID_7F090041 = 2131296321;
  private static int ID_7F09008D = 2131296397;
  private static int ID_7F090042 = 2131296322;

  /**
   * 0x8C is 140, so 2131296256 + 140 = 2131296396.
   */
  private static int ID_7F09008C = 2131296396;
  private static int ID_7F090052 = 2131296338;
  private static int ID_7F090053 = 2131296339;
  private static int ID_7F090051 = 2131296337;
  private static int ID_7F090054 = 2131296340;

  /**
   * 0x55 is 85, giving 2131296341, one above 0x54 declared just before the blank line.
   */
  private static int ID_7F090055 = 2131296341;
  private static int ID_7F090037 = 2131296311;
  private static int ID_7F090031 = 2131296305;
  private static int ID_7F090030 = 2131296304;
  private static int ID_7F09007E = 2131296382;

  /**
   * 0x8A (138) gives 2131296394 and 0x4A (74) gives 2131296330 on the next line, which closes the
   * list.
   */
  private static int ID_7F09008A = 2131296394;
  private static int ID_7F09004A = 2131296330;
}
