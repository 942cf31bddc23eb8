/*
 * Shows WidthControl's popup with its bottom edge 10 px above popupLocation's y. With popupHeight
 * 800 and y 700, the bottom-gravity offset is 800 - 700 + 10 = 110.
 */
package belrenor.ux.student.whiteboard;

import android.view.Gravity;

final class WidthControlPopupRunnable implements Runnable {
	private WidthControlPopupRunnable(WidthControl wc) {
		this._wc = wc;
	}

	WidthControlPopupRunnable(WidthControl wc, byte unused) {
		this(wc);
	}

	@Override
	public final void run() {
		_wc.popup.showAtLocation(_wc, Gravity.LEFT|Gravity.BOTTOM, 
				_wc.popupLocation[0], 
				_wc.popupHeight - _wc.popupLocation[1] + 10);
	}

	private WidthControl _wc;
}
