/*
 * Declares a set of private static int fields whose names carry their values, plus a
 * package-private binder reference that neither constructor assigns.
 */
package belrenor.network;

public class ConstantTable {
	/**
	 * These fields are static but not final, so there is one shared copy of each, code in the
	 * class may reassign it, and none is a compile-time constant.
	 */
	private static int CONST_30 = 30;
	private static int CONST_31 = 31;
	private static int CONST_32 = 32;
	private static int CONST_33 = 33;
	private static int CONST_34 = 34;
	private static int CONST_35 = 35;
	private static int CONST_36 = 36;
	private static int CONST_37 = 37;
	private static int CONST_38 = 38;
	private static int CONST_39 = 39;
	private static int CONST_40 = 40;
	private static int CONST_41 = 41;
	private static int CONST_42 = 42;
	private static int CONST_43 = 43;
	private static int CONST_44 = 44;
	private static int CONST_45 = 45;
	private static int CONST_46 = 46;
	private static int CONST_47 = 47;
	private static int CONST_48 = 48;
	/**
	 * Declaration order is not numeric: runs such as 30 to 48, 122 to 135 and 96 to 121 appear out
	 * of sequence, and many values in between have no field.
	 */
	private static int CONST_57 = 57;
	private static int CONST_65 = 65;
	private static int CONST_90 = 90;
	private static int CONST_91 = 91;
	private static int CONST_92 = 92;
	private static int CONST_93 = 93;
	private static int CONST_95 = 95;
	private static int CONST_122 = 122;
	private static int CONST_123 = 123;
	private static int CONST_124 = 124;
	private static int CONST_125 = 125;
	private static int CONST_126 = 126;
	private static int CONST_127 = 127;
	private static int CONST_128 = 128;
	private static int CONST_129 = 129;
	private static int CONST_130 = 130;
	private static int CONST_131 = 131;
	private static int CONST_132 = 132;
	private static int CONST_133 = 133;
	private static int CONST_134 = 134;
	private static int CONST_135 = 135;
	private static int CONST_144 = 144;
	private static int CONST_145 = 145;
	/**
	 * Two fields hold 146, and the _A and _B suffixes only keep the names distinct, so changing
	 * one leaves the other as it was.
	 */
	private static int CONST_146_A = 146;
	private static int CONST_146_B = 146;
	private static int CONST_147 = 147;
	private static int CONST_148 = 148;
	private static int CONST_149 = 149;
	private static int CONST_150 = 150;
	private static int CONST_160 = 160;
	private static int CONST_161 = 161;
	private static int CONST_162 = 162;
	private static int CONST_163 = 163;
	private static int CONST_96 = 96;
	private static int CONST_97 = 97;
	private static int CONST_98 = 98;
	private static int CONST_99 = 99;
	private static int CONST_100 = 100;
	private static int CONST_101 = 101;
	private static int CONST_102 = 102;
	private static int CONST_103 = 103;
	private static int CONST_104 = 104;
	private static int CONST_105 = 105;
	private static int CONST_106 = 106;
	private static int CONST_107 = 107;
	private static int CONST_108 = 108;
	private static int CONST_109 = 109;
	private static int CONST_110 = 110;
	private static int CONST_111 = 111;
	private static int CONST_112 = 112;
	private static int CONST_113 = 113;
	private static int CONST_114 = 114;
	private static int CONST_115 = 115;
	private static int CONST_116 = 116;
	private static int CONST_117 = 117;
	private static int CONST_118 = 118;
	private static int CONST_119 = 119;
	private static int CONST_120 = 120;
	private static int CONST_121 = 121;
	/**
	 * Small values such as 1, 2 and 3 to 29 are declared in separate places among the larger ones,
	 * not at the top.
	 */
	private static int CONST_1 = 1;
	private static int CONST_192 = 192;
	private static int CONST_219 = 219;
	private static int CONST_220 = 220;
	private static int CONST_221 = 221;
	private static int CONST_222 = 222;
	private static int CONST_223 = 223;
	private static int CONST_225 = 225;
	private static int CONST_226 = 226;
	private static int CONST_227 = 227;
	private static int CONST_228 = 228;
	private static int CONST_229 = 229;
	private static int CONST_230 = 230;
	private static int CONST_231 = 231;
	private static int CONST_233 = 233;
	private static int CONST_234 = 234;
	private static int CONST_235 = 235;
	private static int CONST_236 = 236;
	private static int CONST_237 = 237;
	private static int CONST_238 = 238;
	private static int CONST_239 = 239;
	private static int CONST_240 = 240;
	private static int CONST_241 = 241;
	private static int CONST_242 = 242;
	private static int CONST_243 = 243;
	private static int CONST_244 = 244;
	private static int CONST_245 = 245;
	private static int CONST_164 = 164;
	private static int CONST_165 = 165;
	private static int CONST_166 = 166;
	private static int CONST_167 = 167;
	private static int CONST_168 = 168;
	private static int CONST_169 = 169;
	private static int CONST_170 = 170;
	private static int CONST_171 = 171;
	private static int CONST_172 = 172;
	private static int CONST_173 = 173;
	private static int CONST_174 = 174;
	private static int CONST_175 = 175;
	private static int CONST_176 = 176;
	private static int CONST_177 = 177;
	private static int CONST_178 = 178;
	private static int CONST_179 = 179;
	private static int CONST_180 = 180;
	private static int CONST_181 = 181;
	private static int CONST_182 = 182;
	private static int CONST_183 = 183;
	private static int CONST_186 = 186;
	private static int CONST_187 = 187;
	private static int CONST_188 = 188;
	private static int CONST_189 = 189;
	private static int CONST_190 = 190;
	private static int CONST_191 = 191;
	private static int CONST_2 = 2;
	private static int CONST_246 = 246;
	private static int CONST_247 = 247;
	private static int CONST_248 = 248;
	private static int CONST_249 = 249;
	private static int CONST_250 = 250;
	private static int CONST_251 = 251;
	private static int CONST_252 = 252;
	private static int CONST_253 = 253;
	private static int CONST_254 = 254;
	private static int CONST_3 = 3;
	private static int CONST_4 = 4;
	private static int CONST_5 = 5;
	private static int CONST_6 = 6;
	private static int CONST_8 = 8;
	private static int CONST_9 = 9;
	private static int CONST_12 = 12;
	private static int CONST_13 = 13;
	private static int CONST_16 = 16;
	private static int CONST_17 = 17;
	private static int CONST_18 = 18;
	private static int CONST_19 = 19;
	private static int CONST_20 = 20;
	/**
	 * Three fields hold 21 and, a few lines on, two hold 25, told apart only by suffix.
	 */
	private static int CONST_21_A = 21;
	private static int CONST_21_B = 21;
	private static int CONST_21_C = 21;
	private static int CONST_23 = 23;
	private static int CONST_24 = 24;
	private static int CONST_25_A = 25;
	private static int CONST_25_B = 25;
	private static int CONST_27 = 27;
	private static int CONST_28 = 28;
	private static int CONST_29 = 29;
	/**
	 * Neither constructor stores anything here, including the private one that takes a binder
	 * argument, so a new instance holds null unless other code in the package sets it.
	 */
	SimulateJNIBinder binder;

	/**
	 * Static fields are set once when the class initialises, not per instance, so this constructor
	 * has nothing to do.
	 */
	public ConstantTable() {
	}

	private ConstantTable(SimulateJNIBinder binder) {
	}
}
