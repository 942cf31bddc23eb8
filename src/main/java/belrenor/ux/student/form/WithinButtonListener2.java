/*
 * Shows the form's age-filter dialog when its button is tapped; WithinChoiceListener3 handles the
 * pick.
 */
package belrenor.ux.student.form;

import android.view.View;

final class WithinButtonListener2 implements android.view.View.OnClickListener
{
	private QuizResultForm2 form;
	WithinButtonListener2(QuizResultForm2 form)
	{
		this.form = form;		
	}
    @Override
    public final void onClick(View flag)
    {
    	form.withinDialog.show();

    }
}
