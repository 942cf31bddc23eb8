/*
 * Key-control values are single bits, 1, 2, 4, 8, 16 and 32, so keys combine with OR; 0 means
 * release.
 */
package com.yunos.vepsdk.model;

public class VEPKeyControl {
	private static final int KEY_BASE = 1;
	
	public static final int RELEASE_KEY_CONTROL = 0;
	public static final int KEY_HOME = KEY_BASE;
	public static final int KEY_POWER = (KEY_BASE<<1);
	public static final int KEY_AIRPLANE = (KEY_BASE<<2);
	public static final int KEY_ALTTAB = (KEY_BASE<<3);
	public static final int KEY_F1 = (KEY_BASE<<4);
	public static final int KEY_VIRTUAL_BACK = (KEY_BASE<<5);

	/**
	 * Returns true for every value, so requestKeyControl never rejects here.
	 */
	public static boolean checkKeyControlValid(int keyControl)
	{
		return true;
	}
}
