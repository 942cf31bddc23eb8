/*
 * Read-only true/false row that shows the student's recorded choice, the score and the reference
 * answer side by side, with every button made unclickable. The constructor inflates the layout and
 * calls refresh to set the student and reference buttons and the score text. It then shows the
 * reference row only when that row adds information. In refresh, the record supplies the student
 * answer and score, and the item supplies the reference answer.
 */
package belrenor.ux.student.answersheet;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;
import belrenor.util.NoTextImageBtn;

public final class TrueFalseReferenceItem extends AnswerSheetReferenceItem
{
    private TextView scoreView;

    private HorizontalScrollView scrollView;

    private HorizontalScrollView referenceScrollView;

    private NoTextImageBtn rightButton;
    private NoTextImageBtn errorButton;

    private NoTextImageBtn referenceRightButton;
    private NoTextImageBtn referenceErrorButton;
    //构造函数
	public TrueFalseReferenceItem(FrameHelper owner, Activity owningActivity, ItemRecord record)
    {
        super(owner, owningActivity, record);
        itemView = (ViewGroup)inflater.inflate(R.layout.answersheet_truefalse_reference_item, null);
        itemView.findViewById(R.id.trueFalseScrollView);
        referenceScrollView = (HorizontalScrollView)itemView.findViewById(R.id.referenceTrueFalseScrollView);

        rightButton = (NoTextImageBtn)itemView.findViewById(R.id.btn_right);
        // All four buttons only display state, so clicks are turned off on each.
        rightButton.setClickable(false);
        errorButton = (NoTextImageBtn)itemView.findViewById(R.id.btn_erro);
        errorButton.setClickable(false);

        referenceRightButton = (NoTextImageBtn)itemView.findViewById(R.id.referenceBtn_right);
        referenceRightButton.setClickable(false);
        referenceErrorButton = (NoTextImageBtn)itemView.findViewById(R.id.referenceBtn_erro);
        referenceErrorButton.setClickable(false);

        lineNoView = (TextView)itemView.findViewById(R.id.lineNo);

        scoreView = (TextView) itemView.findViewById(R.id.textScore);
        // The score label is made visible whatever the layout sets.
        scoreView.setVisibility(View.VISIBLE);

        // Runs before the visibility check below.
        refresh();

        //参考答案有效且与学生答案不同时才显示参考答案
        boolean showReference = (answerSheet.getItem().getAnswer() != null) &&
                (2 != answerSheet.getItem().getAnswer().asTrueFalse().getAnswer())
                && (answerSheet.getRecord() == null || !answerSheet.getRecord().getAnswer().asTrueFalse().equals(answerSheet.getItem().getAnswer().asTrueFalse()));
        // With a reference of 0, the row shows when there is no record or the student answered 1.
        // A reference of 2, or one equal to the student's, hides it. INVISIBLE keeps the row's
        // space in the layout, unlike GONE.
        if(showReference)
        {
            referenceScrollView.setVisibility(View.VISIBLE);
        }
        else
        {
            referenceScrollView.setVisibility(View.INVISIBLE);
        }
    }
	
	private void inflateViews()
    {
        itemView = (ViewGroup)inflater.inflate(R.layout.answersheet_truefalse_reference_item, null);
        itemView.findViewById(R.id.trueFalseScrollView);
        referenceScrollView = (HorizontalScrollView)itemView.findViewById(R.id.referenceTrueFalseScrollView);

        rightButton = (NoTextImageBtn)itemView.findViewById(R.id.btn_right);
        rightButton.setClickable(false);
        errorButton = (NoTextImageBtn)itemView.findViewById(R.id.btn_erro);
        errorButton.setClickable(false);

        referenceRightButton = (NoTextImageBtn)itemView.findViewById(R.id.referenceBtn_right);
        referenceRightButton.setClickable(false);
        referenceErrorButton = (NoTextImageBtn)itemView.findViewById(R.id.referenceBtn_erro);
        referenceErrorButton.setClickable(false);

        lineNoView = (TextView)itemView.findViewById(R.id.lineNo);

        scoreView = (TextView) itemView.findViewById(R.id.textScore);
        scoreView.setVisibility(View.VISIBLE);
    }
	
	private static void onShow()
    {
    }
	
	private static void onHide()
    {
    }

    private boolean shouldShowReference()
    {
        return (answerSheet.getItem().getAnswer() != null) &&
                (2 != answerSheet.getItem().getAnswer().asTrueFalse().getAnswer())
                && (answerSheet.getRecord() == null || !answerSheet.getRecord().getAnswer().asTrueFalse().equals(answerSheet.getItem().getAnswer().asTrueFalse()));
    }

    @Override
	protected final void refresh() 
	{
        StudentAnswer record = answerSheet.getRecord();
        // Without a record, both student buttons are cleared and the score is shown as 0.
        if(record != null)
        {
            TrueFalseAnswer stuAnswer = record.getAnswer().asTrueFalse();
            // Both are cleared first so that only the code in the record gets checked; codes other
            // than 0 and 1, or a null answer, leave both unchecked.
            rightButton.setChecked(false);
            errorButton.setChecked(false);
            if(stuAnswer != null)
            {
                if(stuAnswer.getAnswer()==0)
                {
                    rightButton.setChecked(true);
                    // Only the checked image is set here; an unchecked button keeps whatever image
                    // the layout gave it.
                    rightButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.rightsymbol_checked));
                }
                else if(1==stuAnswer.getAnswer())
                {
                    errorButton.setChecked(true);
                    errorButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.errosymbol_checked));
                }
            }
            // Scores of 0 or below are shown as 0, and a positive score is cast to int before
            // formatting.
            if(record.getScore() > 0)
            {
                scoreView.setText(String.format(scoreFormat, (int)record.getScore()));
            }
            else
            {
                scoreView.setText(String.format(scoreFormat, 0));
            }
        }
        else
        {
            rightButton.setChecked(false);
            errorButton.setChecked(false);
            scoreView.setText(String.format(scoreFormat, 0));
        }

        // Reset first so a repeated refresh cannot leave an earlier check in place; only code 0 or
        // 1 then checks one of the two.
        referenceRightButton.setChecked(false);
        referenceErrorButton.setChecked(false);
        // A missing or invalid reference answer leaves both reference buttons unchecked.
        TrueFalseAnswer answer = answerSheet.getItem().getAnswer() == null ? null : answerSheet.getItem().getAnswer().asTrueFalse();
        if(answer != null && answer.isValid())
        {
            int index =  answer.getAnswer();
            if(index == 0)
            {
                referenceRightButton.setChecked(true);
                referenceRightButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.rightsymbol_checked));
            }
            else if(index == 1)
            {
                referenceErrorButton.setChecked(true);
                referenceErrorButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.errosymbol_checked));
            }
        }
	}

    @Override
	public final ViewGroup getItemView()
	{
		return itemView;
	}
}
