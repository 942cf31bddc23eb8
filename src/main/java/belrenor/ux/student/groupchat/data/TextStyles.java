/*
 * Two shared, reassignable TextStyle instances: one built from 16 and gray, one from 18 and black.
 */
package belrenor.ux.student.groupchat.data;

import android.graphics.Color;

public final class TextStyles {

	public static TextStyle titleStyle = new TextStyle(16, Color.GRAY, false,
			false, false, false);
	public static TextStyle bodyStyle = new TextStyle(18, Color.BLACK, false,
			false, false, false);

}
