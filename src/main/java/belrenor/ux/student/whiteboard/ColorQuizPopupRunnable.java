/*
 * Places ColorControl_For_Quiz's popup the same way: bottom-left gravity at x screenLocation[0],
 * with the popup's bottom 10 px above screenLocation's y, measured up from screenHeight.
 */
package belrenor.ux.student.whiteboard;

import android.view.Gravity;

final class ColorQuizPopupRunnable implements Runnable {
	private ColorQuizPopupRunnable(ColorControl_For_Quiz cc) {
		this._cc = cc;
	}

	ColorQuizPopupRunnable(ColorControl_For_Quiz cc, byte unused) {
		this(cc);
	}

	@Override
	public final void run() {
		_cc.popup.showAtLocation(_cc, Gravity.LEFT | Gravity.BOTTOM,
				_cc.screenLocation[0], _cc.screenHeight
						- _cc.screenLocation[1] + 10);
	}

	private ColorControl_For_Quiz _cc;
}
