/*
 * Shows the quiz page in the activity's center area and starts the quiz described by the request,
 * on whatever thread runs it.
 */
package belrenor.ux.student.form;

import belrenor.network.QuizOpenRequest;

final class ShowQuizRunnable implements Runnable {
    private MainActivity activity;
    private QuizOpenRequest request;

    ShowQuizRunnable(MainActivity activity, QuizOpenRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public final void run() {
        // Clearing first detaches the quiz root if it is already shown, since addView rejects a
        // child that still has a parent.
        this.activity.centerContent.removeAllViews();
        this.activity.centerContent.addView(this.activity.quizPage.getRootView());
        this.activity.quizPage.startQuiz(this.request);
    }
}
