package belrenor.ux.student.groupchat;

import android.view.MotionEvent;

import belrenor.ux.student.groupchat.a.EventBus;
import belrenor.ux.student.groupchat.a.EventType;
import belrenor.ux.student.groupchat.a.TouchListener;
import belrenor.ux.student.groupchat.data.GroupChatState;

/**
 * Keeps the button states in step with each pen or eraser motion, then republishes the motion on
 * the bus.
 */
final class PaintViewTouchListener implements TouchListener {

	private ImageInsertDialog dialog;

	PaintViewTouchListener(ImageInsertDialog insertDialog) {
		dialog = insertDialog;
	}

	@Override
	public final void onTouchCancel() {
		// DO NOTHING.
	}

	@Override
	public final void onPenMotion(MotionEvent motionEvent) {

		if (GroupChatState.getCurrent().isEmpty()) {
			// insertButton can't be enabled when current receiver is empty.
			;
		} else {
			dialog.insertButton.setEnabled(dialog.paintView.hasContent());
		}

		// Undo and redo are refreshed on every motion, even when there is no current receiver.
		dialog.undoButton.setEnabled(dialog.paintView.canUndo());
		dialog.redoButton.setEnabled(dialog.paintView.canRedo());

		EventBus.getInstance().emit(EventType.EV_UI_PAINT_VIEW_DRAW_MOTION_ACTION,
				motionEvent);
	}

	@Override
	public final void onEraserMotion(MotionEvent motionEvent) {

		if (GroupChatState.getCurrent().isEmpty()) {
			// insertButton can't be enabled when current receiver is empty.
			;
		} else {
			dialog.insertButton.setEnabled(dialog.paintView.hasContent());
		}

		dialog.undoButton.setEnabled(dialog.paintView.canUndo());
		dialog.redoButton.setEnabled(dialog.paintView.canRedo());

		EventBus.getInstance().emit(EventType.EV_UI_PAINT_VIEW_DRAW_MOTION_ACTION,
				motionEvent);
	}
}
