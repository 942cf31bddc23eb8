package belrenor.ux.student.groupchat;

import android.graphics.Bitmap;

/**
 * Helper of a SlidePane (close runs a request kept while the pane was moving) and bitmap scaling.
 */
final class ImageUtil {
	private SlidePane pane;

	ImageUtil(SlidePane pane) {
		this.pane = pane;
	}

	/** Called when the pane reaches an end: carries out the request kept in pendingCommand. */
	final void close() {
		MoveCommand command = pane.pendingCommand;
		pane.pendingCommand = MoveCommand.MOVE_COMMAND_NULL;
		if (MoveCommand.MOVE_COMMAND_OPEN == command) {
			pane.open();
		} else if (MoveCommand.MOVE_COMMAND_CLOSE == command) {
			pane.close();
		}
	}

	static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
