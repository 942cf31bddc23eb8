/*
 * Base for the editable rows of the answer sheet: it holds the bound question, the owning
 * AnswerSheetFrame and activity, and a resources handle and inflater for subclasses. Subclasses
 * inflate their own layout into itemView and frameView and set lineNoView. setSelected then swaps
 * frameView's background between a highlight drawable and none, while each subclass supplies its
 * own answer submission, state refresh and focus handling.
 */
package belrenor.ux.student.answersheet;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import belrenor.classroom.client.R;

public abstract class AnswerSheetItem
{
    //控件
    public TextView lineNoView;
    protected ViewGroup itemView;
    protected ViewGroup frameView;

    //显示的题目
    protected Question question = null;

    //通知器
    private belrenor.liba.Signal answerDispatcher = new belrenor.liba.Signal(Question.class);
    private belrenor.liba.Signal indexDispatcher;

    //页
    protected AnswerSheetFrame paperView;
    protected Activity activity;
    protected Resources resources;
    protected LayoutInflater inflater;

    //选中状态
    private boolean selected;

    //选中时的背景
    private Drawable selectedDrawable;

    /**
     * Loads the highlight drawable once per item, so later selection changes only swap backgrounds
     * and never go back to resources.
     */
    public AnswerSheetItem(AnswerSheetFrame view, Activity owningActivity, Question q)
    {
        new belrenor.liba.Signal(Integer.class);
        paperView = view;
        question = q;
        activity = owningActivity;

        resources = owningActivity.getResources();
        inflater = LayoutInflater.from(owningActivity);

        selected = false;
        selectedDrawable = resources.getDrawable(R.drawable.answer_sheet_selected);
    }

    public abstract void release();

    public abstract boolean isEditable();

    public final boolean isSelected()
    {
        return selected;
    }

    /**
     * frameView must already be assigned by the subclass constructor; passing false removes the
     * background entirely rather than restoring anything from the layout.
     */
    public final void setSelected(boolean isSelected)
    {
        selected = isSelected;

        if (selected)
        {
            frameView.setBackgroundDrawable(selectedDrawable);
        }
        else
        {
            frameView.setBackgroundDrawable(null);
        }
    }

    public abstract void submitAnswer();

    //绑定
    public final Question getQuestion()
    {
        return question;
    }

    private void setQuestion(Question new_data)
    {
        question = new_data;
    }

    private void notifyChanged()
    {
        answerDispatcher.a(new Object[]{question.getAnswer()});
    }

    protected abstract void updateState();

    private ViewGroup getFrameView()
    {
        return this.frameView;
    }

    public abstract ViewGroup getItemView();

    public abstract void focus();
}
