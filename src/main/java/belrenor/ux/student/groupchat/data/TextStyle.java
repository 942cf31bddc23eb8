/*
 * Holds a mutable text style made of a size, a colour int and the bold, italic, strike and
 * underline flags, each read and written through plain accessors. The no-argument constructor
 * replaces the field initialiser's size of 12 with 18, so a default instance is size 18, black and
 * undecorated.
 */
package belrenor.ux.student.groupchat.data;

import android.graphics.Color;

public final class TextStyle {

	private int size 			= 12;
	
	private int color 			= Color.BLACK;
	
	private boolean bold 		= false;
	
	private boolean italic 		= false;
	
	private boolean strike 		= false;
	
	private boolean underline 	= false;
	
	/**
	 * Bit 0 encodes bold and bit 1 italic; strike and underline are not encoded, so they keep
	 * their current values.
	 */
	private void applyFlags(int flags) {
		
		bold 					= (flags & 0x01) != 0;
		italic 					= (flags & 0x02) != 0;
	}
	
	/**
	 * Example: bold and italic together give 0x01 + 0x02 = 3, and applyFlags(3) sets both flags
	 * back.
	 */
	private int packFlags() {
		
		int flags = 0;
		
		if (bold) {
			flags 				+= 0x01;
		}
		if (italic) {
			flags 				+= 0x02;
		}
		
		return flags;
	}
	
	public TextStyle() {
		size 					= 18;
		color 					= Color.BLACK;
		bold 					= false;
		italic 					= false;
		strike 					= false;
		underline 				= false;
	}
	
	public TextStyle(int s, int c, boolean b, boolean i, boolean st, boolean u) {
		size 					= s;
		color 					= c;
		bold 					= b;
		italic 					= i;
		strike 					= st;
		underline 				= u;
	}
	
	public final int getSize() {
		return size;
	}
	
	public final void setSize(int s) {
		size 					= s;
	}
	
	public final void setBold(boolean b) {
		bold 					= b;
	}
	
	public final int getColor() {
		return color;
	}
	
	public final void setColor(int c) {
		color 					= c;
	}
	
	public final void setItalic(boolean i) {
		italic 					= i;
	}
	
	public final boolean isBold() {
		return bold;
	}
	
	public final void setStrike(boolean s) {
		strike 					= s;
	}
	
	public final boolean isItalic() {
		return italic;
	}
	
	public final void setUnderline(boolean u) {
		underline 				= u;
	}
	
	public final boolean isStrike() {
		return strike;
	}
	
	public final boolean isUnderline() {
		return underline;
	}
	
	@Override
	public final String toString() {
		// color prints as a signed decimal int, so opaque colours come out negative; for example,
		// Color.BLACK prints as -16777216.
		return "Font size " + size + " color " + color + " bold " + bold + " intalic " + italic + " strike " + strike + " underline " + underline; 
	}
}
