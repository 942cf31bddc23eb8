package belrenor.ux.student.form;

import android.view.View;

final class RestoreClickListener3 implements View.OnClickListener {
    private BroadcastForm form;

    RestoreClickListener3(BroadcastForm aForm) {
        form = aForm;
    }

    @Override
    public final void onClick(View view) {
        form.toggleSignal.a(false);
        form.fullscreenButton.setVisibility(View.VISIBLE);
        form.lineLayout.setVisibility(View.VISIBLE);
        form.restoreButton.setVisibility(View.GONE);
        form.isFullscreen = false;
        // showBars is deferred 100 ms through the handler. showControl removes only pending
        // hide messages and, with isFullscreen false, schedules none, so the bar stays visible.
        form.handler.sendEmptyMessageDelayed(BroadcastForm.MSG_RESTORE_CONTROL, 100);
        form.showControl();
    }
}
