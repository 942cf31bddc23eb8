/*
 * Keeps seven private static ARGB colour values, each with a fully opaque 0xff alpha byte, on a
 * final subclass of the platform Color class.
 */
package belrenor.ux.student.groupchat.data;

import android.graphics.Color;

public final class ChatColors extends Color {
	
	static private int pinkColor = 0xffffC0CB;

	static private int purpleColor = 0xff800080;

	static private int skyBlueColor = 0xff87CEEB;
	
	static private int goldColor = 0xffFFD700;
	
	static private int springGreenColor = 0xff00FF7F;
	
	static private int violetColor = 0xffEE82EE;
	
	static private int turquoiseColor = 0xff40E0D0;
}
