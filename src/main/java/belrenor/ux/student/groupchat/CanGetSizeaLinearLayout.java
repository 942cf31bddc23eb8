/*
 * LinearLayout that reports each qualifying size change as an int array {w, h} to the callback
 * stored by setSizeListener.
 */
package belrenor.ux.student.groupchat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import belrenor.ux.student.groupchat.widget.SizeListenerHolder;

public class CanGetSizeaLinearLayout extends LinearLayout implements SizeListenerHolder {
	private belrenor.liba.Callback sizeListener = null;
	
	public CanGetSizeaLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public final void setSizeListener(belrenor.liba.Callback listener) {
		sizeListener = listener;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Both dimensions must be non-zero and both must change; e.g. going from 480x300 to
		// 480x320 is not reported, because the width stayed the same.
		if (w != 0 && h != 0 && w != oldw && h != oldh && sizeListener != null) {
			belrenor.liba.Callback listener = sizeListener;
			listener.a(new int[]{w, h});
		}
		
		super.onSizeChanged(w, h, oldw, oldh);
	}
}
