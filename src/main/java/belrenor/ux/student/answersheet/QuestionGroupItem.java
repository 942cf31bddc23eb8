/*
 * Builds the view for one question group: a header with the group name and a fold icon, and a list
 * with one answer-sheet row for each supported question. bindData chooses the row class from each
 * question's style code, numbers the row with the question's prompt, wraps it in an ItemHolder and
 * appends its view. A click on the header toggles the list through GroupFoldListener, which reads
 * foldImage and answerContentLayout directly.
 */
package belrenor.ux.student.answersheet;

import android.app.Activity;
import android.app.Service;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;

public final class QuestionGroupItem extends FrameHelper
{
    private TextView groupTextView;
    private LinearLayout questionGroupLayout;
    private QuestionGroup groupData;
    /**
     * Read and changed directly by GroupFoldListener, together with answerContentLayout below.
     */
    ImageView foldImage;
    LinearLayout answerContentLayout;
    private AnswerSheetFrame paperView;
    //存放在本大题内的小题
    private List<ItemHolder> answerItems = new ArrayList<>();

    public QuestionGroupItem(Activity owningActivity, QuestionGroup data, AnswerSheetFrame view)
    {
        // bindData uses views assigned in initData, so those must exist by the time the
        // constructor reaches it.
        super(owningActivity);
        paperView = view;
        bindData(data);
    }

    private void bindData(QuestionGroup data)
    {
        // An empty group name hides the whole header, and with it the only view that carries the
        // fold listener.
        if(data.groupName.isEmpty())
        {
            questionGroupLayout.setVisibility(View.GONE);
        }
        groupData = data;
        groupTextView.setText(groupData.groupName);
        for(int i = 0; i < data.questions.size(); i++)
        {
            AnswerSheetItem item = null;
            // Style codes 0, 1, 2, 3 and 5 have row classes; any other code gets no row, no holder
            // and no view.
            switch (data.questions.get(i).getStyle())
            {
            case 0:
                item = new ChoiceItemView(paperView, activity, data.questions.get(i).asChoice());
                break;
            case 1:
                item = new TrueFalseItem(paperView, activity, data.questions.get(i).asTrueFalse());
                break;
            case 2:
                item = new CompletionItem(paperView, activity, data.questions.get(i).asCompletion());
                break;
            case 3:
                item = new EssayItem(paperView, activity, data.questions.get(i).asShortAnswer());
                break;
            case 5:
                item = new HandwritingItemView(paperView, activity, data.questions.get(i).asHandWritten());
                break;
            default:
                break;
            }
            if(item != null)
            {
                // The row's number label shows the question's prompt followed by a dot.
                item.lineNoView.setText(item.getQuestion().getPrompt() + ".");
                ItemHolder holder = new ItemHolder(item.getQuestion());
                holder.setSettings(item);
                this.answerItems.add(holder);
                item.getItemView();
                answerContentLayout.addView(item.getItemView());
            }
        }
    }

    @Override
    public final void initViews()
    {
        rootView = (ViewGroup)inflater.inflate(R.layout.answersheet_group_item, null);
    }

    @Override
    public final void attachService(Service bindService)
    {

    }

    @Override
    public final void initData()
    {
        answerContentLayout = (LinearLayout)rootView.findViewById(R.id.question_answer_content);
        questionGroupLayout = (LinearLayout)rootView.findViewById(R.id.question_group);
        groupTextView = (TextView)rootView.findViewById(R.id.group_text_info);
        foldImage = (ImageView)rootView.findViewById(R.id.image_fold);
    }

    @Override
    public final void bindEvents()
    {
        questionGroupLayout.setOnClickListener(new GroupFoldListener(this));
    }

    @Override
    public final void setupWindow()
    {

    }

    @Override
    public final void refresh()
    {

    }

    @Override
    public final void release()
    {

    }

    /**
     * Returns the list itself, holding the rows in the order bindData added them.
     */
    public final List<ItemHolder> getAnswerItems()
    {
        return answerItems;
    }
}
