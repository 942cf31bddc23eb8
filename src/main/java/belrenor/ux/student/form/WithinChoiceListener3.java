/*
 * Applies a choice from the age-filter dialog: on a new index it stores withinMode, relabels the
 * button and reloads, since the age check runs only while loading.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

final class WithinChoiceListener3 implements android.content.DialogInterface.OnClickListener
{
	private QuizResultForm2 form;
	WithinChoiceListener3(QuizResultForm2 form)
	{
		this.form = form;
	}
    @Override
    public final void onClick(DialogInterface dialoginterface, int flag)
    {
        dialoginterface.dismiss();
        if(form.withinMode != flag)
        {
        	form.withinMode = flag;
        	form.withinButton.setText(form.withinOptions[form.withinMode]);
        	form.reloadFiles();
        }
    }

}
