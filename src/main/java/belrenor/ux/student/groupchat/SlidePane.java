/*
 * Provides a LinearLayout pane that slides open and closed, with a small state machine over
 * PaneState. Movement runs in a ProgressTask given a signed distance, positive to open and
 * negative to close, and subclasses do the drawing in doSlide. setOffset records the pane's
 * current position. A request made while the pane is moving is stored in pendingCommand instead of
 * starting a second task.
 */
package belrenor.ux.student.groupchat;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public abstract class SlidePane extends LinearLayout {

	private static int sMinOffset;
	private static int sMaxOffset;
	
	private static final int DEFAULT_SIZE = 20;
	private static final int DEFAULT_STEP = 20;
	
	/**
	 * The distance passed to ProgressTask: positive when opening and negated when closing.
	 */
	protected int slideSize = DEFAULT_SIZE;
	private int lastPosition = DEFAULT_STEP;
	
	protected ImageUtil imageUtil = new ImageUtil(this);

	protected PaneState state;
	
	/**
	 * Holds an open or close request made while the pane was in a state other than the two
	 * checked.
	 */
	MoveCommand pendingCommand = MoveCommand.MOVE_COMMAND_NULL;

	int currentOffset = 0;
	
	public SlidePane(Context context) {
		super(context);

		state = PaneState.PANE_CLOSEED;
	}

	private void setSlideSize(int size) {
		slideSize = size;
	}
	
	private void setLastPosition(int lastPosition) {
		this.lastPosition = lastPosition;
	}

	private int getSlideSize() {
		return slideSize;
	}
	

	private int getLastPosition() {
		return lastPosition;
	}

	protected abstract void doSlide(Integer... params); 
	
	/**
	 * Stores the new offset as both the current offset and the last position.
	 */
	protected final void setOffset(int offset) {
		currentOffset = offset;
		this.lastPosition = currentOffset;
	}
	
	/**
	 * Only a closed pane starts moving; a pane that is opened or opening ignores the call.
	 */
	public final void open() {
		if (PaneState.PANE_OPENED == state || PaneState.PANE_OPENING == state) {
			// do nothing.
		} else if (PaneState.PANE_CLOSEED == state) {
			new ProgressTask(this).execute(new Integer[] {slideSize});
			state = PaneState.PANE_OPENING;
		} else {
			// still moving: remember the request
			pendingCommand = MoveCommand.MOVE_COMMAND_OPEN;
		}
	}

	/**
	 * Only an opened pane starts closing; a pane that is closed or closing ignores the call.
	 */
	public final void close() {
		
		if (PaneState.PANE_CLOSEED == state || PaneState.PANE_CLOSEING == state) {
			// do nothing.
		} else if (PaneState.PANE_OPENED == state) {
			state = PaneState.PANE_CLOSEING;
			new ProgressTask(this).execute(new Integer[] {-slideSize});
		} else {
			pendingCommand = MoveCommand.MOVE_COMMAND_CLOSE;
		}
	}

	/**
	 * Existing children are removed first, so the pane always holds exactly the one content view.
	 */
	public final void setContent(View content) {
		removeAllViews();
		addView(content);
	}
	
	public final PaneState getState() {
		return state;
	}
	
	protected final int getCurrentOffset() {
		return currentOffset;
	}
}
