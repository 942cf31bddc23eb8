/*
 * On OK, reads the color shown in the dialog's colorView and passes it, boxed as an Integer, to
 * colorCallback's a method.
 */
package belrenor.ux.student.whiteboard;

import android.content.DialogInterface;

final class ColorSelectorOkListener implements DialogInterface.OnClickListener {
	ColorSelectorOkListener(ColorSelectorDialog f) {
		this.dialog = f;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 获取选择结果返回给调用方
		Integer obj = new Integer(this.dialog.colorView.getCurrentColor()); 
		this.dialog.colorCallback.a(new Object[]{obj});
	}
	
	private ColorSelectorDialog dialog;
}
