/*
 * Fullscreen button handler: performs the same steps as GroupTeachMovieView.enterFullscreen on its
 * owner, setting isFullscreen before scheduleHide so the controls hide after 3 s.
 */
package belrenor.ux.student.groupteach;

import android.view.View;

final class FullscreenClickListener2 implements View.OnClickListener {
	private GroupTeachMovieView owner;

    FullscreenClickListener2(GroupTeachMovieView movieView) {
        owner = movieView;
    }

    @Override
    public final void onClick(View v) {
		owner.fullscreenNotifier.a(new Object[]{Boolean.valueOf(true)});
		owner.fullscreenButton.setVisibility(View.GONE);
		owner.lineLayout.setVisibility(View.GONE);
		owner.restoreButton.setVisibility(View.VISIBLE);
		GroupTeachMovieView.isFullscreen = true;
		owner.scheduleHide();
		owner.hideBars();
	}
}
