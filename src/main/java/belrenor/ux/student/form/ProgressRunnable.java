/*
 * Applies a new font size to the quiz view, then hands dismissal of the progress dialog to the UI
 * thread through DismissDialogRunnable.
 */
package belrenor.ux.student.form;

final class ProgressRunnable implements Runnable
{
    final QuizFrame form;
    private int progress;

    ProgressRunnable(QuizFrame quizform, int textSize)
    {
        form = quizform;
        progress = textSize;
    }

    @Override
    public final void run()
    {
        form.quizView.setFontSize(progress);
        form.activity.runOnUiThread(new DismissDialogRunnable(this));
    }
}
