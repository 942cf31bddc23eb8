/*
 * Shows ColorControl's popup with its bottom edge 10 px above screenLocation's y. With
 * screenHeight 800 and y 700, the bottom-gravity offset is 800 - 700 + 10 = 110.
 */
package belrenor.ux.student.whiteboard;

import android.view.Gravity;

final class ColorControlPopupRunnable implements Runnable {
	private ColorControlPopupRunnable(ColorControl cc) {
		this._cc = cc;
	}

	ColorControlPopupRunnable(ColorControl cc, byte unused) {
		this(cc);
	}

	@Override
	public final void run() {
		_cc.popup.showAtLocation(_cc, Gravity.LEFT|Gravity.BOTTOM, 
				_cc.screenLocation[0], 
				_cc.screenHeight - _cc.screenLocation[1] + 10);
	}

	private ColorControl _cc;
}
