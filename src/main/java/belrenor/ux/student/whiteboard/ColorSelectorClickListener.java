/*
 * Forwards every click on its view to the ColorSelector's noArgSubject through a, with an empty
 * argument array.
 */
package belrenor.ux.student.whiteboard;

import android.view.View;

final class ColorSelectorClickListener implements View.OnClickListener {

	ColorSelectorClickListener(ColorSelector t) {
		this.selector = t;
	}

	@Override
	public final void onClick(View v) {
		selector.noArgSubject.a(new Object[0]);
	}
	
	private ColorSelector selector;
}
