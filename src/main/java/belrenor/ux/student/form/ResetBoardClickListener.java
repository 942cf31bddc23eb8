/*
 * On a dialog click, this asks the native whiteboard layer to reset the shared board.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

import belrenor.network.WhiteBoardJNIBinder;

/**
 * Click Listener implements OnClickListener interface, reset the board.
 */
final class ResetBoardClickListener implements DialogInterface.OnClickListener {

    private StudentWhiteboard form;

    ResetBoardClickListener(StudentWhiteboard studentshare) {

        form = studentshare;
    }

    @Override
	public final void onClick(DialogInterface arg0, int arg1) {
        WhiteBoardJNIBinder binder = form.shareBinder;
        // The reset is a static native call, and it is made whichever button was pressed.
        WhiteBoardJNIBinder.JNIJTCResetWhiteBoard();
    }

}
