/*
 * Read-only counterpart of the answer-sheet rows, built from an ItemRecord that pairs a question
 * item with a student's graded record. The constructor loads the score format string once so
 * subclasses can pass it to String.format in refresh; subclasses inflate itemView and set
 * lineNoView.
 */
package belrenor.ux.student.answersheet;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;

public abstract class AnswerSheetReferenceItem
{
    public TextView lineNoView;

    private FrameHelper host;
    protected Activity activity;
    protected Resources resources;
    protected LayoutInflater inflater;
    String scoreFormat;

    protected ViewGroup itemView;

    //显示的题目
    protected ItemRecord answerSheet = null;

    public AnswerSheetReferenceItem(FrameHelper owner, Activity owningActivity, ItemRecord record)
    {
        answerSheet = record;
        activity = owningActivity;

        resources = owningActivity.getResources();
        inflater = LayoutInflater.from(owningActivity);

        scoreFormat = resources.getString(R.string.IDS_ANSWERSHEET_STUDENT_SCORE);
    }

    protected abstract void refresh();

    public abstract ViewGroup getItemView();
}
