/*
 * Places WidthControl_For_Quiz's popup the same way: bottom-left gravity at x popupLocation[0],
 * with the popup's bottom 10 px above popupLocation's y, measured up from popupHeight.
 */
package belrenor.ux.student.whiteboard;

import android.view.Gravity;

final class WidthQuizPopupRunnable implements Runnable{
	private WidthQuizPopupRunnable(WidthControl_For_Quiz wc) {
		this._wc = wc;
	}

	WidthQuizPopupRunnable(WidthControl_For_Quiz wc, byte unused) {
		this(wc);
	}

	@Override
	public final void run() {
		_wc.popup.showAtLocation(_wc, Gravity.LEFT|Gravity.BOTTOM, 
				_wc.popupLocation[0], 
				_wc.popupHeight - _wc.popupLocation[1] + 10);
	}
	
	private WidthControl_For_Quiz _wc;
}
