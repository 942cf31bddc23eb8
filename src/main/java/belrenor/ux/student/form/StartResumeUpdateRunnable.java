/*
 * UI-thread step after StartResumeRunnable loads a quiz: sets the title to the quiz name and shows
 * the text size as a zoom percentage, without dismissing any dialog.
 */
package belrenor.ux.student.form;

final class StartResumeUpdateRunnable implements Runnable
{
    private StartResumeRunnable parent;
    private int progress;

    StartResumeUpdateRunnable(StartResumeRunnable startresumerunnable, int textSize)
    {
        parent = startresumerunnable;
        progress = textSize;
    }

    @Override
    public final void run()
    {
        parent.form.titleView.setText(parent.form.quizName);
        parent.form.fontScaleView.setText(QuizFrame.formatZoomPercent(progress));
    }
}
