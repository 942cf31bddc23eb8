/*
 * Keeps the drawing dialog's undo, redo and insert buttons in step with the canvas on every touch
 * down and touch up. Each event is then forwarded on the bus as
 * EV_UI_PAINT_VIEW_DRAW_MOTION_ACTION.
 */
package belrenor.ux.student.groupchat;

import android.view.MotionEvent;

import belrenor.ux.student.groupchat.a.EventBus;
import belrenor.ux.student.groupchat.a.EventType;
import belrenor.ux.student.groupchat.a.TouchListener;
import belrenor.ux.student.groupchat.data.GroupChatState;

final class PaintViewTouchListener implements TouchListener {

	private ImageInsertDialog dialog;

	PaintViewTouchListener(ImageInsertDialog insertDialog) {
		dialog = insertDialog;
	}

	@Override
	public final void onReset() {
		// DO NOTHING.
	}

	@Override
	public final void onTouchDown(MotionEvent motionEvent) {

		if (GroupChatState.getCurrent().getSent()) {
			// insertButton can't be enabled while the student is muted.
			;
		} else {
			// Insert follows whether the canvas holds any strokes, so it is disabled again once
			// the canvas is empty.
			dialog.insertButton.setEnabled(dialog.paintView.hasStrokes());
		}

		// Undo and redo are recomputed from the paint view on each touch instead of being tracked
		// here.
		dialog.undoButton.setEnabled(dialog.paintView.canUndo());
		dialog.redoButton.setEnabled(dialog.paintView.canRedo());

		// The event is posted after the buttons are updated, and the same object is passed on
		// unchanged.
		EventBus.getInstance().post(EventType.EV_UI_PAINT_VIEW_DRAW_MOTION_ACTION,
				motionEvent);
	}

	@Override
	public final void onTouchUp(MotionEvent motionEvent) {

		if (GroupChatState.getCurrent().getSent()) {
			// insertButton can't be enabled while the student is muted.
			;
		} else {
			// Same rule as on touch down: the button is left as it is while the current state is
			// marked sent.
			dialog.insertButton.setEnabled(dialog.paintView.hasStrokes());
		}

		dialog.undoButton.setEnabled(dialog.paintView.canUndo());
		dialog.redoButton.setEnabled(dialog.paintView.canRedo());

		EventBus.getInstance().post(EventType.EV_UI_PAINT_VIEW_DRAW_MOTION_ACTION,
				motionEvent);
	}
}
