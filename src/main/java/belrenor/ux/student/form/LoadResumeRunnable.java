/*
 * Puts the quiz page into the activity's center area, then resumes the quiz named by the request.
 * The resume work in StartResumeRunnable runs on a new thread, not on the caller's.
 */
package belrenor.ux.student.form;

import android.util.Log;

import belrenor.network.QuizOpenRequest;

final class LoadResumeRunnable implements Runnable {
    private MainActivity activity;
    private QuizOpenRequest request;

    LoadResumeRunnable(MainActivity activity, QuizOpenRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public final void run() {
        // Clearing first detaches the quiz root view if it is already shown, since addView rejects
        // a child that still has a parent.
        this.activity.centerContent.removeAllViews();
        this.activity.centerContent.addView(this.activity.quizPage.getRootView());
        QuizFrame quizFrame = this.activity.quizPage;
        QuizOpenRequest openRequest = this.request;
        Log.d("belrenor", "FrmQuiz, loadResume() filePath" + openRequest.quizPath);
        Log.d("belrenor", "FrmQuiz, loadResume() quizUuid" + openRequest.quizUuid);
        (new Thread(new StartResumeRunnable(quizFrame, openRequest))).start();
    }
}
