/*
 * Shows the form's sort-choice dialog when the sort button is tapped; SortChoiceListener3 applies
 * the choice.
 */
package belrenor.ux.student.form;

import android.view.View;

final class SortButtonListener2 implements android.view.View.OnClickListener
{
	private QuizResultForm2 form;
	SortButtonListener2(QuizResultForm2 form)
	{
		this.form = form;		
	}
    @Override
    public final void onClick(View view)
    {
        form.sortDialog.show();

    }
}
