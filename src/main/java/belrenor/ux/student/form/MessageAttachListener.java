/*
 * Notifies MainActivity through its static onMessageViewAttachChanged each time the message view
 * is attached to or detached from a window.
 */
package belrenor.ux.student.form;

import android.view.View;

final class MessageAttachListener implements View.OnAttachStateChangeListener {
	private ClassroomMessage owner;
	
	MessageAttachListener(ClassroomMessage owner) {
		this.owner = owner;
	}

	@Override
	public void onViewAttachedToWindow(View v) {
		MainActivity.onMessageViewAttachChanged();
	}

	@Override
	public void onViewDetachedFromWindow(View v) {
		MainActivity.onMessageViewAttachChanged();
	}
}
