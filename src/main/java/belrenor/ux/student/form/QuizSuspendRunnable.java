/*
 * Puts the quiz page into the activity's center area, then tells the page to suspend the quiz.
 */
package belrenor.ux.student.form;

final class QuizSuspendRunnable implements Runnable {
    private MainActivity activity;

    QuizSuspendRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Clearing first detaches the quiz root if it is already shown, so addView accepts it.
        this.activity.centerContent.removeAllViews();
        this.activity.centerContent.addView(this.activity.quizPage.getRootView());
        this.activity.quizPage.slotQuizSuspend();
    }
}
