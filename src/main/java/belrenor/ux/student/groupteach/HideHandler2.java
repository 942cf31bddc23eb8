/*
 * Handles the delayed message 2 from scheduleHide by making controlLayout invisible, keeping its
 * layout space; any other message is ignored.
 */
package belrenor.ux.student.groupteach;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class HideHandler2 extends Handler {
    private GroupTeachMovieView owner;

    HideHandler2(GroupTeachMovieView movieView) {
        owner = movieView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
			case 2:
				owner.controlLayout.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
		}
    }
}
