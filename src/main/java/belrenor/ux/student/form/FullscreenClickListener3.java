package belrenor.ux.student.form;

import android.view.View;

final class FullscreenClickListener3 implements View.OnClickListener {
    private BroadcastForm form;

    FullscreenClickListener3(BroadcastForm aForm) {
        form = aForm;
    }

    @Override
    public final void onClick(View view) {
        // Unlike teacher-driven fullscreen, the restore button is shown so the user can leave.
        // isFullscreen true makes showControl schedule the 3-second hide.
        form.toggleSignal.a(true);
        form.fullscreenButton.setVisibility(View.GONE);
        form.lineLayout.setVisibility(View.GONE);
        form.restoreButton.setVisibility(View.VISIBLE);
        form.isFullscreen = true;
        form.hideBars();
        form.showControl();
    }
}
