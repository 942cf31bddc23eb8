package belrenor.ux.student.form;

/**
 * Runnable wrapper so restoreUi can be posted or run on the UI thread.
 */
final class ReloadRunnable implements Runnable {
    private MainActivity activity;

    ReloadRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.restoreUi();
    }
}
