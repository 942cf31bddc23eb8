/*
 * Applies a choice from the sort dialog: closes it and, when the index differs from sortMode,
 * stores it, relabels the button and re-sorts the current list in place without reloading.
 */
package belrenor.ux.student.form;

import android.content.DialogInterface;

final class SortChoiceListener3 implements android.content.DialogInterface.OnClickListener
{
	private QuizResultForm2 form;
	SortChoiceListener3(QuizResultForm2 form)
	{
		this.form = form;
	}
    @Override
    public final void onClick(DialogInterface dialoginterface, int flag)
    {
    	dialoginterface.dismiss();
		if(form.sortMode != flag)
    	{
			form.sortMode = flag;
			form.sortButton.setText(form.sortOptions[form.sortMode]);
            // 0 sorts oldest first by the date in items[2], 1 by title; any other index only
            // redraws.
            switch(form.sortMode)
            {
            	case 0:
            		form.fileListView.sort(form.sortByTime);
            		break;
            	case 1:
            		form.fileListView.sort(form.sortByName);
            		break;
            	default:
            		form.fileListView.refresh();
            		break;
            }
    	}
    }
}
