/*
 * Restore button handler: undoes fullscreen on its owner; because isFullscreen is cleared before
 * scheduleHide, that call only cancels a pending hide, so the controls stay visible.
 */
package belrenor.ux.student.groupteach;

import android.view.View;

final class RestoreClickListener2 implements View.OnClickListener {
	private GroupTeachMovieView owner;

    RestoreClickListener2(GroupTeachMovieView movieView) {
        owner = movieView;
    }

    @Override
    public final void onClick(View v) {
		owner.fullscreenNotifier.a(new Object[]{Boolean.valueOf(false)});
		owner.fullscreenButton.setVisibility(View.VISIBLE);
		owner.lineLayout.setVisibility(View.VISIBLE);
		owner.restoreButton.setVisibility(View.GONE);
		GroupTeachMovieView.isFullscreen = false;
		owner.scheduleHide();
		owner.showBars();
	}
}
