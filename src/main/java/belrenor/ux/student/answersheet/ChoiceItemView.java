/*
 * Builds one choice question's row on the answer sheet as a set of toggle buttons, one per choice,
 * whose positions are the choice indexes. Tapping a button first selects the question on the paper
 * view, then flips that button and calls submitAnswer. submitAnswer stores the checked indexes in
 * the question's ChoiceAnswer, encodes them for the paper view's pairSignal and saves the sheet
 * file. updateState works the other way, copying the stored selection onto the buttons; the
 * constructor calls it so earlier picks show when the row is built.
 */
package belrenor.ux.student.answersheet;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import belrenor.classroom.client.R;
import belrenor.util.StyleButton;

public final class ChoiceItemView extends AnswerSheetItem implements View.OnClickListener
{
    /**
     * The button at position i has id i and stands for choice index i; submitAnswer and
     * updateState both rely on that match.
     */
    private Vector<StyleButton> choiceButtons = new Vector<StyleButton>();
    private LinearLayout choiceLayout;
    /**
     * Every change of a button's checked state also sets one of these two text colours.
     */
    private int selectedTextColor;
    private int normalTextColor;
    /**
     * Width and height in pixels of each square choice button.
     */
    private int buttonSize;

	/**
	 * choiceLabels must have at least getChoiceCount entries, since each button takes the label at
	 * its own index.
	 */
	public ChoiceItemView(AnswerSheetFrame answersheet, Activity activity, ChoiceQuestion choicequestion){
        super(answersheet, activity, choicequestion);
        itemView = (ViewGroup)inflater.inflate(R.layout.answersheet_choice_item, null);
        frameView = (ViewGroup)itemView.findViewById(R.id.frmchoiceitem_view);
        choiceLayout = (LinearLayout)itemView.findViewById(R.id.choicebtnlayout);
        lineNoView = (TextView)itemView.findViewById(R.id.lineNo);
        selectedTextColor = activity.getResources().getColor(R.color.white);
        normalTextColor = activity.getResources().getColor(R.color.textSubFunction);
        buttonSize = (int)activity.getResources().getDimension(R.dimen.standardSubBarBtnWH);

        for(int i = 0; i < question.asChoice().getChoiceCount(); i++)
        {
        	StyleButton checkedtextview = new StyleButton(activity);
            checkedtextview.setId(i);
            checkedtextview.setBackgroundResource(R.drawable.button_style1);
            checkedtextview.setText(AnswerSheetUtil.choiceLabels[i]);
            checkedtextview.setGravity(Gravity.CENTER);
            // Square buttons with equal spacing right, top and bottom and none on the left, added
            // to choiceLayout in index order.
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
            layoutparams.rightMargin = (int)resources.getDimension(R.dimen.standardVerticalSpace);
            layoutparams.topMargin =  (int)resources.getDimension(R.dimen.standardVerticalSpace);
            layoutparams.bottomMargin = (int)resources.getDimension(R.dimen.standardVerticalSpace);
            choiceLayout.addView(checkedtextview,layoutparams);
            checkedtextview.setOnClickListener(this);
            checkedtextview.setFocusable(true);
            choiceButtons.add(checkedtextview);
        }

        updateState();
	}
	
    /**
     * Adds the button for choice index i with the same look and listener as the constructor.
     * Calling it in index order keeps ids and positions matching.
     */
    private void addChoiceButton(int i)
    {
    	StyleButton checkedtextview = new StyleButton(activity);
        checkedtextview.setId(i);
        checkedtextview.setBackgroundResource(R.drawable.button_style1);
        checkedtextview.setText(AnswerSheetUtil.choiceLabels[i]);
        checkedtextview.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        layoutparams.rightMargin = (int)resources.getDimension(R.dimen.standardVerticalSpace);
        layoutparams.topMargin =  (int)resources.getDimension(R.dimen.standardVerticalSpace);
        layoutparams.bottomMargin = (int)resources.getDimension(R.dimen.standardVerticalSpace);
        choiceLayout.addView(checkedtextview,layoutparams);
        checkedtextview.setOnClickListener(this);
        checkedtextview.setFocusable(true);
        choiceButtons.add(checkedtextview);
    }

    /**
     * Inflates the row layout again and reloads the colours and size. It adds no buttons;
     * addChoiceButton creates them one index at a time.
     */
    private void notifyChanged()
    {
        itemView = (ViewGroup)inflater.inflate(R.layout.answersheet_choice_item, null);
        frameView = (ViewGroup)itemView.findViewById(R.id.frmchoiceitem_view);
        choiceLayout = (LinearLayout)itemView.findViewById(R.id.choicebtnlayout);
        lineNoView = (TextView)itemView.findViewById(R.id.lineNo);
        selectedTextColor = activity.getResources().getColor(R.color.white);
        normalTextColor = activity.getResources().getColor(R.color.textSubFunction);
        buttonSize = (int)activity.getResources().getDimension(R.dimen.standardSubBarBtnWH);
    }

    /**
     * Writes the checked indexes into the question's ChoiceAnswer as submitAnswer does, without
     * encoding or saving, and returns true in every case.
     */
    private boolean getFrameView()
    {
        List<Integer> arraylist = new ArrayList<Integer>();

        for(int i = 0; i < choiceButtons.size(); i++)
        {
        	StyleButton choicedButton = choiceButtons.get(i);
            if(choicedButton.isChecked())
            {
                arraylist.add(Integer.valueOf(i));
            }
        }
        
        question.getAnswer().asChoice().setSelectedChoices(arraylist);
        
        return true;
    }

    @Override
    public final void submitAnswer()
    {
    	//从选择按钮的集合choiceButtons获取被选中的，并将选择记录到answers集合中
        List<Integer> arraylist = new ArrayList<Integer>();
        for(int i = 0; i < choiceButtons.size(); i++)
        {
        	StyleButton choicedButton = choiceButtons.get(i);
            if(choicedButton.isChecked())
            {
                arraylist.add(Integer.valueOf(i));
            }
        }
        question.getAnswer().asChoice().setSelectedChoices(arraylist);

        // The encoded answer goes out with the question number on pairSignal. The sheet data is
        // then written to the file named by xmlOptionName, and the unanswered count and the paper
        // view are refreshed.
        ImageBuffer buffer = new ImageBuffer();
        AnswerSheetCodec.encodeAnswer(buffer, question.getNumber(), question.getAnswer().asChoice());
        paperView.pairSignal.a(new Object[]{
                Integer.valueOf(question.getNumber()), buffer
            });
        AnswerSheetFiles.saveFile(paperView.sheetData, AnswerSheetUtil.xmlOptionName);
        paperView.updateNoAnswerCount();
        paperView.paperView.invalidate();
    }

    /**
     * Unchecks every button, then checks the stored indexes: a stored list [0, 2] checks the first
     * and third buttons. Each stored index must be below the button count. Nothing changes when
     * the question has no ChoiceAnswer.
     */
    @Override
    public final void updateState()
    {
    	ChoiceAnswer choiceanswer = question.getAnswer().asChoice();
        if(choiceanswer != null)
        {
            for(int i = 0; i < choiceButtons.size(); i++)
            {
                choiceButtons.get(i).setChecked(false);
                choiceButtons.get(i).setTextColor(normalTextColor);
            }

            List<Integer> chosens = choiceanswer.getSelectedChoices();
            for(int j = 0; j < chosens.size(); j++)
            {
                int k = chosens.get(j);
                choiceButtons.get(k).setChecked(true);
                choiceButtons.get(k).setTextColor(selectedTextColor);
            }

        }
    }

    @Override
    public final ViewGroup getItemView()
    {
        return itemView;
    }

    @Override
    public final void focus()
    {
        if(choiceButtons.size() > 0)//当选择按钮集合不为空时
        {
            choiceButtons.get(0).requestFocus();
        }
    }

    /**
     * Clears focus from the first button and reports whether it still has focus afterwards;
     * returns false when there are no buttons.
     */
    @Override
    public final boolean isEditable()
    {
        boolean flag1 = false;
        if(choiceButtons.size() > 0)
        {
            choiceButtons.get(0).clearFocus();
            flag1 = choiceButtons.get(0).isFocused();
        }
        return flag1;
    }

    @Override
    public final void release()//使得第一个元素失去焦点
    {
        if(choiceButtons.size() > 0)
        {
            choiceButtons.get(0).clearFocus();
        }
    }

	/**
	 * The question is selected and its number sent on indexSignal before the toggle, so the paper
	 * view already points at this question when submitAnswer saves.
	 */
	@Override
	public final void onClick(View view){
        paperView.requestFocusLayout();
        paperView.selectQuestion(question.getNumber(), false);
        paperView.indexSignal.a(new Object[] {
                 Integer.valueOf(question.getNumber()) 
            });

        paperView.paperView.refreshLayout();
        StyleButton checkedtextview = (StyleButton)view;
        // Each tap flips only the tapped button, so several choices can be checked at once.
        checkedtextview.setChecked(!checkedtextview.isChecked());
        if(checkedtextview.isChecked())
        {
            checkedtextview.setTextColor(selectedTextColor);
        } else
        {
            checkedtextview.setTextColor(normalTextColor);
        }
        submitAnswer();
	}
}
