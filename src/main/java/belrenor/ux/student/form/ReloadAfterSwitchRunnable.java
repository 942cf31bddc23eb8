/*
 * Lets restoreUi be scheduled as a Runnable, for example through runOnUiThread, so the UI is
 * restored on the thread that runs it.
 */
package belrenor.ux.student.form;

/**
 * Runnable that calls restoreUi on the activity.
 */
final class ReloadAfterSwitchRunnable implements Runnable {
    private MainActivity activity;

    ReloadAfterSwitchRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        QuizFrame quizFrame = this.activity.quizPage;
        this.activity.restoreUi();
    }
}
