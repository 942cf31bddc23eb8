/*
 * Holds layout numbers and flags, such as text size, padding, spacing, grid counts, icon size and
 * layout dimensions, as private static fields; the class declares no methods, so other classes
 * cannot read them.
 */
package belrenor.ux.student.groupchat.data;

public class ChatLayoutConfig {
	private static int textSize = 14;
	private static int padding = 16;
	private static int spacing = 6;

	private static int invalidId = -1;

	private static int lineCount = 2;
	private static int columnCount = 2;
	private static int iconSize = 20;
	private static int iconPadding = 6;
	private static int maxWidth = 300;
	private static int initialCount = 0;

	@SuppressWarnings("FieldCanBeLocal")
	private static int layoutWidth = 360;
	@SuppressWarnings("FieldCanBeLocal")
	private static int layoutHeight = 400;
	private static boolean defaultEnabled = true;
	private static boolean showDivider = true;
}
