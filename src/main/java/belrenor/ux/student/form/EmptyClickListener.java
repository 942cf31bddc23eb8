/*
 * Click listener whose handler does nothing, so clicks reaching it have no effect.
 */
package belrenor.ux.student.form;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener
{
    private QuizFrame form;

    EmptyClickListener(QuizFrame quizform)
    {
    }

    @Override
    public final void onClick(View v)
    {
    }
}
