/*
 * Click listener that asks its quiz frame to show the submit dialog.
 */
package belrenor.ux.student.form;

import android.view.View;

final class QuizFormClickListener implements View.OnClickListener
{
    private QuizFrame form;

    QuizFormClickListener(QuizFrame quizform)
    {
        form = quizform;
    }

    @Override
    public final void onClick(View v)
    {
        form.showSubmitDialog();
    }
}
