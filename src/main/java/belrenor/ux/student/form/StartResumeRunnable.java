package belrenor.ux.student.form;

import android.util.Log;

import belrenor.network.QuizOpenRequest;

/**
 * Same load as ResultProgressRunnable, but it first calls access$900 and dismisses no dialog.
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
        QuizFrame.access$900(form, true);
        QuizFrame.access$800(form, message.quizPath, message.quizTitle, message.quizContent);
        int textSize;
        // 225 selects the default size; otherwise the value is a percentage of 20
        if(message.fontScale == 225)
            textSize = 20;
        else
            textSize = (20 * message.fontScale) / 100;
        form.quizView.setTextSize(textSize);
        form.quizView.setItems(form.items);
        form.quizView.setScrollRatio(0.0F);
        form.activity.runOnUiThread(new StartResumeUpdateRunnable(this, textSize));
    }
}
