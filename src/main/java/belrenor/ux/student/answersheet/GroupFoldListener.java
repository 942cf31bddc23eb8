/*
 * Click handler for a question group's header that folds or unfolds the group's answer list.
 */
package belrenor.ux.student.answersheet;

import android.view.View;

import belrenor.classroom.client.R;

final class GroupFoldListener implements View.OnClickListener
{
    private QuestionGroupItem group;

    GroupFoldListener(QuestionGroupItem _group)
    {
        group = _group;
    }

    @Override
    public final void onClick(View v)
    {
        group.answerContentLayout.setVisibility(group.answerContentLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        // The icon follows the visibility just set: the fold image when the list is now hidden,
        // the expand image when it is shown.
        if(group.answerContentLayout.getVisibility() == View.GONE)
        {
            group.foldImage.setImageResource(R.drawable.answer_sheet_group_fold);
        }
        else
        {
            group.foldImage.setImageResource(R.drawable.answer_sheet_group_expand);
        }
    }
}
