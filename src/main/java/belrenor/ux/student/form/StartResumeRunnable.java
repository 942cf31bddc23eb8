package belrenor.ux.student.form;

import android.util.Log;

import belrenor.network.QuizOpenRequest;

/**
 * Same load as ResultProgressRunnable, but it first shows the exam and dismisses no dialog.
 */
final class StartResumeRunnable implements Runnable
{
    final QuizFrame form;
    private QuizOpenRequest message;

    StartResumeRunnable(QuizFrame quizframe, QuizOpenRequest quizopenrequest)
    {
        form = quizframe;
        message = quizopenrequest;
    }

    @Override
    public final void run()
    {
        Log.d("belrenor", "FrmQuiz, startResume() Thread");
        form.setExamVisible(true);
        form.buildPaper(message.quizPath, message.quizUuid);
        int textSize;
        // 225 selects the default size; otherwise the value is a percentage of 20
        if(message.fontScale == 225)
            textSize = 20;
        else
            textSize = (20 * message.fontScale) / 100;
        form.quizView.setFontSize(textSize);
        form.quizView.setItems(form.items);
        form.quizView.resetScroll(0.0F);
        form.activity.runOnUiThread(new StartResumeUpdateRunnable(this, textSize));
    }
}
