/*
 * Loads a quiz from an open request: builds the paper, derives a text size from the font scale,
 * fills and rewinds the quiz view, then posts ResultDismissRunnable to the UI thread.
 */
package belrenor.ux.student.form;

import belrenor.network.QuizOpenRequest;

final class ResultProgressRunnable implements Runnable
{
    final QuizFrame form;
    private QuizOpenRequest message;

    ResultProgressRunnable(QuizFrame quizform, QuizOpenRequest quizopenrequest)
    {
        form = quizform;
        message = quizopenrequest;
    }

    @Override
    public final void run()
    {
        int textSize;
        form.buildPaper(message.quizPath, message.quizUuid);
        // 225 selects the default size; otherwise the value is a percentage of 20
        if(message.fontScale == 225)
            textSize = 20;
        else
            textSize = (20 * message.fontScale) / 100;
        // Example: fontScale 150 gives 30, and 33 gives 6 because the integer division truncates.
        form.quizView.setFontSize(textSize);
        form.quizView.setItems(form.items);
        form.quizView.resetScroll(0.0F);
        form.activity.runOnUiThread(new ResultDismissRunnable(this, textSize));
    }
}
