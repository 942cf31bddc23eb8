/*
 * Holds seven private static int fields, each set to a fixed number.
 */
package belrenor.classroom.resources;

public final class ResourceIds2 {

	/**
	 * 2131361792 equals hexadecimal 7f0a0000, and each field's value equals the hex suffix of its
	 * own name.
	 */
	private static int resource7f0a0000 = 2131361792;
	private static int resource7f0a0001 = 2131361793;
	private static int resource7f0a0004 = 2131361796;
	private static int resource7f0a0005 = 2131361797;
	private static int resource7f0a0006 = 2131361798;
	private static int resource7f0a0002 = 2131361794;
	private static int resource7f0a0003 = 2131361795;

}
