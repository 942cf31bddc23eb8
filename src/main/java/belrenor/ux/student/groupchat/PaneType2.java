/*
 * Names the two settings panes, pen and eraser, that ImageInsertDialog.showPane switches between.
 */
package belrenor.ux.student.groupchat;

enum PaneType2 {
	PANE_TYPE_PEN_CONTROL(0), PANE_TYPE_ERASER_CONTROL(1);

	private int value;

	PaneType2(int val) {
	}

}
