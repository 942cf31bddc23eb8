/*
 * Sends messages to Android's log with one tag and priority kept in static fields, so a tag change
 * applies to every later log call.
 */
package belrenor.ux.student.groupchat.data;

import android.util.Log;

public final class ChatLogger {
	private static String logTag = "<<XHL>>";
	/**
	 * 3 is Log.DEBUG.
	 */
	private static int logPriority = 3;

	private static int setLogPriority(int newPriority) {
		int oldPriority = logPriority;
		logPriority = newPriority;
		return oldPriority;
	}

	public static void log(String message) {
		Log.println(logPriority, logTag, message);
	}

	/**
	 * Swaps in the new tag and returns the previous one.
	 */
	public static String setLogTag(String newTag) {
		String oldTag = logTag;
		logTag = newTag;
		return oldTag ;
	}
}
