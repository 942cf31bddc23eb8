/*
 * UI-thread finish of a quiz load: shows the quiz name as title and the applied text size as a
 * zoom percentage, then closes the progress dialog.
 */
package belrenor.ux.student.form;

final class ResultDismissRunnable implements Runnable
{
    private ResultProgressRunnable parent;
    private int progress;

    ResultDismissRunnable(ResultProgressRunnable resultprogressrunnable, int textSize)
    {
        parent = resultprogressrunnable;
        progress = textSize;
    }

    @Override
    public final void run()
    {
        parent.form.titleView.setText(parent.form.quizName);
        parent.form.fontScaleView.setText(QuizFrame.formatZoomPercent(progress));
        parent.form.progressDialog.dismiss();
    }
}
