/*
 * Replaces the activity's center area content with the share board page. Clearing first lets an
 * already shown root be added again.
 */
package belrenor.ux.student.form;

final class SwitchToViewHRunnable implements Runnable {
    private MainActivity activity;

    SwitchToViewHRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.centerContent.removeAllViews();
        this.activity.centerContent.addView(this.activity.shareBoardPage.getRootView());
    }
}
