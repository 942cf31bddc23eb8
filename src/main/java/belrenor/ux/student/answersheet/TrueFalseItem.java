/*
 * Answer-sheet row for a true/false question with two toggle buttons that are kept mutually
 * exclusive. The constructor inflates the row, starts both buttons unchecked and then lets
 * updateState show any stored answer. On each click the row first selects this question in the
 * frame and announces its number, then toggles the buttons. submitAnswer then stores the resulting
 * code in the question's answer, encodes it into an ImageBuffer sent on pairSignal, saves the
 * sheet data, updates the unanswered count and redraws the paper.
 */
package belrenor.ux.student.answersheet;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belrenor.classroom.client.R;
import belrenor.util.NoTextImageBtn;

public final class TrueFalseItem extends AnswerSheetItem implements View.OnClickListener 
{
	private NoTextImageBtn rightButton;
	private NoTextImageBtn errorButton;
	private Drawable rightDrawable;
    private Drawable rightCheckedDrawable;
    private Drawable errorDrawable;
    private Drawable errorCheckedDrawable;
    
    //构造函数
    public TrueFalseItem(AnswerSheetFrame view, Activity owningActivity, TrueFalseQuestion q)
    {
        super(view, owningActivity, q);
        itemView = (ViewGroup) inflater.inflate(R.layout.answersheet_truefalse_item, null);
        frameView = (ViewGroup) itemView.findViewById(R.id.frmTrueFalseitem_view);
        rightButton = (NoTextImageBtn) itemView.findViewById(R.id.btn_right);
        errorButton = (NoTextImageBtn) itemView.findViewById(R.id.btn_erro);
        lineNoView = (TextView) itemView.findViewById(R.id.lineNo);

        // Drawables are loaded once here and swapped in on state changes; each button's plain or
        // checked image must match its checked flag.
        rightDrawable = owningActivity.getResources().getDrawable(R.drawable.rightsymbol);
        rightCheckedDrawable = owningActivity.getResources().getDrawable(R.drawable.rightsymbol_checked);
        errorDrawable = owningActivity.getResources().getDrawable(R.drawable.errosymbol);
        errorCheckedDrawable = owningActivity.getResources().getDrawable(R.drawable.errosymbol_checked);

        rightButton.setChecked(false);
        rightButton.setImageDrawable(rightDrawable);
        errorButton.setChecked(false);
        errorButton.setImageDrawable(errorDrawable);

        rightButton.setOnClickListener(this);
        errorButton.setOnClickListener(this);

        // Must come after the views and drawables are set, since updateState writes to both
        // buttons.
        updateState();
    }
	
	private void notifyChanged()
    {
        itemView = (ViewGroup) inflater.inflate(R.layout.answersheet_truefalse_item, null);
        frameView = (ViewGroup) itemView.findViewById(R.id.frmTrueFalseitem_view);
        rightButton = (NoTextImageBtn) itemView.findViewById(R.id.btn_right);
        errorButton = (NoTextImageBtn) itemView.findViewById(R.id.btn_erro);
        lineNoView = (TextView) itemView.findViewById(R.id.lineNo);

        rightDrawable = activity.getResources().getDrawable(R.drawable.rightsymbol);
        rightCheckedDrawable = activity.getResources().getDrawable(R.drawable.rightsymbol_checked);
        errorDrawable = activity.getResources().getDrawable(R.drawable.errosymbol);
        errorCheckedDrawable = activity.getResources().getDrawable(R.drawable.errosymbol_checked);
    }

    //重置两个按钮
    private void getFrameView()
    {
        rightButton.setChecked(false);
        rightButton.setImageDrawable(rightDrawable);
        errorButton.setChecked(false);
        errorButton.setImageDrawable(errorDrawable);
    }

    //绑定
    private void bindListeners()
    {
        rightButton.setOnClickListener(this);
        errorButton.setOnClickListener(this);
    }

    //答案: 0 正确, 1 错误, 2 未作答
    private void saveAnswer()
    {
        int answer = 2;

        if (errorButton.isChecked())
        {
            answer = 1;
        }
        else if (rightButton.isChecked())
        {
            answer = 0;
        }

        question.getAnswer().asTrueFalse().setAnswer(answer);
    }

    @Override
    public final void submitAnswer()
    {
        // If both buttons were checked the error answer would win, though onClick never leaves
        // both checked; with neither checked the code is 2.
        int answer = 2;
        if (errorButton.isChecked())
        {
            answer = 1;
        }
        else if (rightButton.isChecked())
        {
            answer = 0;
        }
        question.getAnswer().asTrueFalse().setAnswer(answer);

        //更新到外界
        ImageBuffer buf = new ImageBuffer();
        AnswerSheetCodec.encodeAnswer(buf, question.getNumber(),  question.getAnswer().asTrueFalse());
        paperView.pairSignal.a(question.getNumber(), buf);

        //保存
        AnswerSheetFiles.saveFile(paperView.sheetData, AnswerSheetUtil.xmlOptionName);

        paperView.updateNoAnswerCount();

        //刷新ui
        paperView.paperView.invalidate();
    }

    /*
	 * 更新当前回答
	 */
	@Override
	public final void updateState()
	{
	    // Only codes 0 and 1 change the buttons. For 2, any other code or a null answer the
	    // buttons keep their current state, which in the constructor is both unchecked.
	    TrueFalseAnswer answer = question.getAnswer().asTrueFalse();
	    if(answer!=null)
	    {
	    	if(answer.getAnswer()==0)
	    	{
	    		rightButton.setChecked(true);
	    		rightButton.setImageDrawable(rightCheckedDrawable);
	    		
	    		errorButton.setChecked(false);
	    		errorButton.setImageDrawable(errorDrawable);
	    	}
	    	else if(1==answer.getAnswer())
	    	{
	    		errorButton.setChecked(true);
	    		errorButton.setImageDrawable(errorCheckedDrawable);
	    		
	    		rightButton.setChecked(false);
    			rightButton.setImageDrawable(rightDrawable);
	    	}
	    }
	}

    @Override
	public final ViewGroup getItemView() 
    {
		return itemView;
	}

    @Override
	public final void release()
	{
		
	}

    @Override
	public final boolean isEditable() 
	{
		return false;
	}

    //调用此函数会将焦点置于此控件
    @Override
    public final void focus()
    {
        rightButton.requestFocus();
    }

    @Override
	public final void onClick(View v)
	{
        //获取事件事件将事件发送到父视图
        paperView.requestFocusLayout();
        paperView.selectQuestion(question.getNumber(), false);
        paperView.indexSignal.a(new Object[]{Integer.valueOf(question.getNumber())});

        // Clicking a checked button unchecks it and leaves no answer, while checking one clears
        // the other, so at most one stays checked.
        if (R.id.btn_right == v.getId())
        {
        	rightButton.setChecked(!rightButton.isChecked());
            if (!rightButton.isChecked())
            {
            	rightButton.setImageDrawable(rightDrawable);
            }
            else
            {
                rightButton.setImageDrawable(rightCheckedDrawable);
                errorButton.setChecked(false);
                errorButton.setImageDrawable(errorDrawable);
            }
        }
        else if (R.id.btn_erro==v.getId())
        {
        	errorButton.setChecked(!errorButton.isChecked());
        	if(errorButton.isChecked())
        	{
        		errorButton.setImageDrawable(errorCheckedDrawable);
        		rightButton.setChecked(false);
        		rightButton.setImageDrawable(rightDrawable);
        	}
        	else
        	{
        		errorButton.setImageDrawable(errorDrawable);
        	}
        }
        
        // Submits on every click, including one that unchecks, so clearing a button stores 2 at
        // once.
        this.submitAnswer();
	}
}
