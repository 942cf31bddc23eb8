/*
 * Shows a student's graded answer sheet. setAnswerSheet takes a result object and a key, and keeps
 * only the student answers whose data bytes equal that key. From those answers it fills in the
 * sheet name, the time taken and the summed score. It then shows either the paper view with scored
 * pages or, when the sheet has no options, a scrolling list with one result row per question.
 * Picking a question, either by tapping a handwriting row or through the paper view's selection
 * callback, ends in slotQuestionResultDlgShow, which opens a popup or dialog for that question's
 * answer. initViews must run before initData, and initData before bindEvents and setAnswerSheet,
 * because each reads views set by the earlier one.
 */
package belrenor.ux.student.answersheet;

import android.app.Activity;
import android.app.Service;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;
import belrenor.util.StyleButton;

public final class AnswerSheetResultDialog extends FrameHelper implements AnswerChangeListener, AnswerCountListener, EssayCountListener, AnswerChangeListener2, QuestionSelectListener, AnswerChangeListener3
{
    /**
     * Holds one result row per questionItems entry. It is found inside resultContainer in
     * initData, and list building is skipped while it is null.
     */
    private LinearLayout questionListLayout;
    /**
     * Each entry pairs a Question with its StudentAnswer, which is null when the student has none.
     * The list is rebuilt in items order on every non-null setAnswerSheet.
     */
    private List<ItemRecord> questionItems = new ArrayList<ItemRecord>();
    /**
     * Whole seconds derived from the matched BlankAnswer's index, divided by 1000 and rounded up.
     */
    private int answerTimeSeconds = 0;
    /**
     * Sum of the positive per-answer scores, kept as a float although the label shows it truncated
     * to an int.
     */
    private float totalScore = 0.0F;
    /**
     * Picks this student's records: answers and the time entry match only when their bytes equal
     * it exactly. It is replaced by a copy of the caller's array, so its length follows the
     * caller's, and it is zero-filled when a null result arrives.
     */
    private byte answerSheetKey[] = new byte[6];
    /**
     * Only the student answers whose data equals answerSheetKey; the score, findAnswerById and the
     * paper view all read this filtered list.
     */
    private List<StudentAnswer> answers = new ArrayList();
    /**
     * Every question of the current sheet in sheet order; findItemById searches it by question
     * number.
     */
    private List<Question> items = new ArrayList();
    private AnswerSheetTestResult answerSheet = new AnswerSheetTestResult();
    private RelativeLayout titleLayout;
    /**
     * Height in pixels of the title bar's visible rect, measured again on each
     * slotQuestionResultDlgShow call and used to place popups below the title.
     */
    private int titleHeight;
    /**
     * List container shown in place of paperView when the sheet has no options.
     */
    private ViewGroup resultContainer;
    /**
     * Emitted with no arguments when the close button is clicked.
     */
    public belrenor.liba.Signal backSignal = new belrenor.liba.Signal(new Class[0]);
    private BlankAnswerDialog blankDialog;
    private EssayAnswerDialog essayDialog;
    private HandwrittenAnswerDialog handwrittenDialog;
    private ImageDetailDialog imageDetailDialog;
    private ChoiceAnswerView choiceView;
    /**
     * Shown below a choice question only while choiceView reports isAnswerDifferent; the judge,
     * completion and essay popups follow the same pattern.
     */
    private PopupWindow choicePopup;
    private TrueFalseAnswerView judgeView;
    private PopupWindow judgePopup;
    private CompletionAnswerView completionView;
    private PopupWindow completionPopup;
    private EssayAnswerView essayView;
    private PopupWindow essayPopup;
    private QuizPaperView paperView;
    private StyleButton closeButton;
    private TextView scoreView;//文本-分数
    private TextView testNameView;
    private TextView answerTimeView;
    private ScrollView resultScrollView;

    /**
     * Creates the three answer dialogs at once, passing this as owner and true as the flag. The
     * answer views and popups wait for initData because they need the inflated layout.
     */
    public AnswerSheetResultDialog(Activity activity)
    {
        super(activity);
        blankDialog = new BlankAnswerDialog(activity, this, true);
        essayDialog = new EssayAnswerDialog(activity, this, true);
        handwrittenDialog = new HandwrittenAnswerDialog(activity, this, true);
        new ImageDetailDialog(activity, this);
    }

    /**
     * Truncates the float for the label, so 7.9 shows as 7 while totalScore keeps 7.9.
     */
    private void updateScore(float f)
    {
        String s1 = resources.getString(R.string.IDS_ANSWERSHEET_STUDENT_SCORE);
        scoreView.setText(String.format(s1, new Object[]{Integer.valueOf((int)f)}));
        totalScore = f;
    }

    private void setTestName(String s1)
    {
        testNameView.setText(s1);
    }

    /**
     * Appends every student answer of the current result whose data bytes equal answerSheetKey,
     * keeping their order. The given list isn't cleared first, so a second call adds the same
     * records again.
     */
    private void collectAnswers(List<StudentAnswer> arraylist)
    {
        List<StudentAnswer> arraylist1 = answerSheet.getStudentAnswers();
        for(int i = 0; i < arraylist1.size(); i++)
        {
            StudentAnswer studentanswer =  arraylist1.get(i);
            if(Arrays.equals(arraylist1.get(i).data, answerSheetKey))
            {
                arraylist.add(arraylist1.get(i));
            }
        }
    }

    /**
     * Divides by 1000 rounding up for positive input: 1500 gives 1 + 1499/1000 = 2, and 1000 gives
     * 1. Integer division truncates toward zero, so 0 gives 1 + 0 = 1.
     */
    private void updateAnswerTime(int i)
    {
        answerTimeSeconds = 1 + (-1 + i) / 1000;
        TextView textview = answerTimeView;
        int j = answerTimeSeconds;

        Resources resources = this.resources;
        String s1 = PacketBuilder.formatDuration(j);
        textview.setText(s1);
    }

    /**
     * Linear search of the filtered answers by question number. The first match wins, and null
     * means the student has no answer for that question.
     */
    private StudentAnswer findAnswerById(int i)
    {
        StudentAnswer studentanswer = null;
        for (int j = 0; j < answers.size(); j++)
        {
            if (answers.get(j).getQuestionNumber() == i)
            {
                studentanswer = answers.get(j);
                break;
            }
        }
        return studentanswer;
    }

    /**
     * Linear search of items by question number, returning the first match or null.
     */
    private Question findItemById(int i)
    {
        Question question = null;
        for (int j = 0; j < items.size(); j++)
        {
            if (items.get(j).getNumber() == i)
            {
                question = items.get(j);
                break;
            }
        }
        return question;
    }

    /**
     * Closes the three dialogs and only the choice and judge popups; the completion and essay
     * popups are left as they are.
     */
    private void dismissAllPopups()
    {
        blankDialog.dismiss();
        essayDialog.dismiss();
        handwrittenDialog.dismiss();
        choicePopup.dismiss();
        judgePopup.dismiss();
    }

    /**
     * Sums getScore over the filtered answers and skips zero and negative scores, so scores 3, 0
     * and -1 give 3.
     */
    private float computeScore()
    {
        float f = 0.0F;
        if (answers.size() != 0)
        {
            int i = 0;
            do
            {
                if (i >= answers.size())
                {
                    break;
                }
                StudentAnswer studentanswer = answers.get(i);
                if (studentanswer.getScore() > 0.0F)
                {
                    f += studentanswer.getScore();
                }
                i++;
            } while (true);
        }
        return f;
    }

    /**
     * Returns the index of the first BlankAnswer in the test info whose imageBytes equal
     * answerSheetKey, or 0 when none matches. Every element of that Vector is cast to BlankAnswer.
     */
    private int getAnswerTimeSeconds()
    {
        int i = 0;
        Vector vector = answerSheet.getTestInfo().getAnswers();
        for (int j = 0; j < vector.size(); j++)
        {
            BlankAnswer blankanswer = (BlankAnswer)vector.get(j);
            if (Arrays.equals(blankanswer.imageBytes, answerSheetKey))
            {
                i = blankanswer.index;
                break;
            }
        }
        return i;
    }

    /**
     * These answer and count callbacks have empty bodies, so this result view ignores such events
     * and reacts only to question selection.
     */
    @Override
    public final void onAnswerChanged()
    {
    }

    @Override
    public final void onAnswerChanged(int i)
    {
    }

    @Override
    public final void onEssayAnswerChanged(int i)
    {
    }

    @Override
    public final void onBlankAnswersChanged(int i)
    {
    }

    @Override
    public final void onChoiceChanged(int i)
    {
    }

    /**
     * Picks the row class by question style: 0 choice, 1 true/false, 2 completion, 3 essay, 5
     * handwriting. Any other style gets no row, but numbering still follows the list position, so
     * styles 0, 4, 1 give rows labelled "1." and "3.".
     */
    private void buildQuestionViews()
    {
        if (questionListLayout != null)
        {
            questionListLayout.removeAllViews();
            int i = 0;
            do
            {
                if (i >= questionItems.size())
                {
                    break;
                }
                ItemRecord itemrecord = questionItems.get(i);
                AnswerSheetReferenceItem answersheetreferenceitem = null;
                switch (itemrecord.getItem().getStyle())
                {
                case 0: // '\0'
                {
                    answersheetreferenceitem = new ChoiceResultItem(this, activity, itemrecord);
                    break;
                }

                case 1: // '\001'
                {
                    answersheetreferenceitem = new TrueFalseReferenceItem(this, activity, itemrecord);
                    break;
                }

                case 2: // '\002'
                {
                    answersheetreferenceitem = new CompletionReferenceItem(this, activity, itemrecord);
                    break;
                }

                case 3: // '\003'
                {
                    answersheetreferenceitem = new EssayReferenceItem(this, activity, itemrecord);
                    break;
                }

                case 5: // '\005'
                {
                	HandwritingResultItemView handwritingresultitemview = new HandwritingResultItemView(this, activity, itemrecord);
                	handwritingresultitemview.setSelectionListener(this);
                	answersheetreferenceitem = handwritingresultitemview;
                	break;
                }
                }
                if (answersheetreferenceitem != null)
                {
                    answersheetreferenceitem.lineNoView.setText((new StringBuilder(String.valueOf(i + 1))).append(".").toString());
                    answersheetreferenceitem.getItemView();
                    ViewGroup viewgroup = answersheetreferenceitem.getItemView();
                    questionListLayout.addView(viewgroup);
                }
                i++;
            } while (true);
        }
    }

    /**
     * Builds the choice popup the same way initData does; with outside touch enabled, tapping
     * elsewhere closes it.
     */
    private void initChoicePopup()
    {
        ViewGroup viewgroup = choiceView.getRootView();
        // Giving a background drawable is what lets an outside touch dismiss
        // the popup.
        choicePopup = new PopupWindow(viewgroup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        choicePopup.setOutsideTouchable(true);
        choicePopup.setBackgroundDrawable(new BitmapDrawable());
        choicePopup.setOnDismissListener(new FirstPopupDismissListener(this));
    }

    /**
     * Same popup setup for the true/false view, with its own dismiss listener.
     */
    private void initJudgePopup()
    {
        ViewGroup viewgroup = judgeView.getRootView();
        judgePopup = new PopupWindow(viewgroup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        judgePopup.setOutsideTouchable(true);
        judgePopup.setBackgroundDrawable(new BitmapDrawable());
        judgePopup.setOnDismissListener(new SecondPopupDismissListener2(this));
    }

    /**
     * Same popup setup for the completion view.
     */
    private void initThirdPopup()
    {
        ViewGroup viewgroup = completionView.getRootView();
        completionPopup = new PopupWindow(viewgroup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        completionPopup.setOutsideTouchable(true);
        completionPopup.setBackgroundDrawable(new BitmapDrawable());
        completionPopup.setOnDismissListener(new ThirdPopupDismissListener(this));
    }

    /**
     * Same popup setup for the essay view.
     */
    private void initFillPopup()
    {
        ViewGroup viewgroup = essayView.getRootView();
        essayPopup = new PopupWindow(viewgroup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        essayPopup.setOutsideTouchable(true);
        essayPopup.setBackgroundDrawable(new BitmapDrawable());
        essayPopup.setOnDismissListener(new FourthPopupDismissListener(this));
    }


    /**
     * initData looks up every widget in this rootView, so this method has to run first.
     */
    @Override
    public final void initViews()
    {
        rootView = (ViewGroup)inflater.inflate(R.layout.frm_answersheet_result, null);
        return;
    }

    /**
     * Called when a handwriting row is tapped; the index is the question number, as used by
     * slotQuestionResultDlgShow.
     */
    @Override
    public final void onQuestionSelected(int index) {
        slotQuestionResultDlgShow(index);
    }

    @Override
    public final void attachService(Service service) {
        // Registers this object and the method name slotQuestionResultDlgShow with the paper
        // view's callback, so picks on the paper view open the matching result view. release()
        // passes this object to the same callback.
        paperView.selectionCallback.a(this,"slotQuestionResultDlgShow");
    }

    /**
     * A non-null result replaces all state and redraws every label and view. A null result drops
     * the sheet, zero-fills the key and clears the paper pages, but leaves the labels and list
     * rows as they were. abyte0 is read only for a non-null result, and must not be null then.
     */
    public final void setAnswerSheet(AnswerSheetTestResult answersheetresult, byte abyte0[]) {
	      if (answersheetresult != null)
	      {
		      // A private copy keeps later changes to the caller's array from altering which
		      // records match.
		      answerSheetKey = Arrays.copyOf(abyte0, abyte0.length);
		      answerSheet = answersheetresult;
		      answers.clear();
		      items.clear();
		      items.addAll(answerSheet.getAnswerSheet().getQuestions());
		      List arraylist = answers;
		      List arraylist1 = answerSheet.getStudentAnswers();
		      // Same filter as collectAnswers: only records whose data bytes equal the key are
		      // kept.
		      for(int i = 0; i < arraylist1.size(); i++)
		      {
		          StudentAnswer studentanswer =  (StudentAnswer)arraylist1.get(i);
		          if(Arrays.equals(((StudentAnswer)arraylist1.get(i)).data, answerSheetKey))
		          {
		              arraylist.add((StudentAnswer)arraylist1.get(i));
		          }
		      }
		      String s1 = answerSheet.getAnswerSheet().getSheetName();
		      testNameView.setText(s1);
		      
		      int j=0;
		      // The time comes from the first test-info entry whose imageBytes match the key. With
		      // no match, j stays 0 and answerTimeSeconds becomes 1.
		      Vector vector = answerSheet.getTestInfo().getAnswers();
		      for (int k = 0; k < vector.size(); k++)
		      {
		          BlankAnswer blankanswer = (BlankAnswer)vector.get(k);
		          if (Arrays.equals(blankanswer.imageBytes, answerSheetKey))
		          {
		        	  j = blankanswer.index;
		              break;
		          }
		      }
		      // Rounds up to whole seconds for positive j, so 61001 gives 1 + 61000/1000 = 62.
		      answerTimeSeconds = 1 + (-1 + j) / 1000;
		      TextView textview = answerTimeView;
		      j = answerTimeSeconds;
		      Resources resources = this.resources;
		      s1 = PacketBuilder.formatDuration(j);
		      textview.setText(s1);
		      
		      // Only positive scores count, so a negative score can't lower the total: 4, -2 and
		      // 1.5 sum to 5.5, shown as 5.
		      float f = 0.0F;
		      if (answers.size() != 0)
		      {
		          j = 0;
		          do
		          {
		              if (j >= answers.size())
		              {
		                  break;
		              }
		              StudentAnswer studentanswer = answers.get(j);
		              if (studentanswer.getScore() > 0.0F)
		              {
		                  f += studentanswer.getScore();
		              }
		              j++;
		          } while (true);
		      }
		      s1 = resources.getString(R.string.IDS_ANSWERSHEET_STUDENT_SCORE);
		      scoreView.setText(String.format(s1, new Object[]{Integer.valueOf((int)f)}));
		      totalScore = f;
      
			      // A sheet without options has no pages to draw, so the list replaces the paper
			      // view. Otherwise the paper view gets the option names, the questions and the
			      // filtered answers for its scored pages.
			      if (answerSheet.getAnswerSheet().getOptionCount()==0)
			      {
			    	  paperView.setPages(null, null);
			    	  resultContainer.setVisibility(View.VISIBLE);
			    	  paperView.setVisibility(View.GONE);
			    	  scoreView.setVisibility(View.VISIBLE);
			      }
			      else
			      {
			          paperView.setScoredPages(answerSheet.getAnswerSheet().getOptionNames(), answerSheet.getAnswerSheet().getQuestions(), answers);
			          paperView.setVisibility(View.VISIBLE);
			          resultContainer.setVisibility(View.GONE);
			      }

			       // Pairs each question with the student's answer by number, so questionItems
			       // keeps sheet order and holds null records for unanswered questions.
			       questionItems.clear();
			       for(int i1 = 0; i1 < items.size(); i1++)
			       {
			      	 if(items.get(i1).getStyle() == 5)//Question的类型为Handwritten
			      	 {
			      		paperView.loadQuestionImage(items.get(i1).getNumber());
			      	 }
			           ItemRecord itemrecord = new ItemRecord();
			           itemrecord.setItem(items.get(i1));
			           itemrecord.setRecord(findAnswerById(items.get(i1).getNumber()));
			           questionItems.add(itemrecord);
			       }
			       
	    		   // Rebuilds the list as buildQuestionViews does; unlisted styles are skipped,
	    		   // but labels still use the position l + 1.
	    		   if (questionListLayout != null)
			       {
	   	            questionListLayout.removeAllViews();
			            for (int l = 0; l < questionItems.size(); l++)
			            {
			                ItemRecord itemrecord = questionItems.get(l);
			                AnswerSheetReferenceItem answersheetreferenceitem = null;
			                switch (itemrecord.getItem().getStyle())
			                {
			                case 0: // '\0'
			                    answersheetreferenceitem = new ChoiceResultItem(this, activity, itemrecord);
			                    break;
			
			                case 1: // '\001'
			                    answersheetreferenceitem = new TrueFalseReferenceItem(this, activity, itemrecord);
			                    break;
			
			                case 2: // '\002'
			                    answersheetreferenceitem = new CompletionReferenceItem(this, activity, itemrecord);
			                    break;
			
			                case 3: // '\003'
			                    answersheetreferenceitem = new EssayReferenceItem(this, activity, itemrecord);
			                    break;
			
			                case 5: // '\005'
				                HandwritingResultItemView handwritingresultitemview = new HandwritingResultItemView(this, activity, itemrecord);
				                // Routes taps on this row to onQuestionSelected, which opens the
				                // handwritten dialog.
				                handwritingresultitemview.setSelectionListener(this);
				                answersheetreferenceitem = handwritingresultitemview;
			                    break;
			                }
			                if (answersheetreferenceitem != null)
			                {
			                	answersheetreferenceitem.lineNoView.setText( (new StringBuilder(String.valueOf(l + 1))).append(".").toString());
			                    answersheetreferenceitem.getItemView();
			                    questionListLayout.addView(answersheetreferenceitem.getItemView());
			                }
			            }
			       }
			      

	      }
	      else
	      {
	    	  answerSheet = null;
	          // Overwrites the bytes of the current key array in place rather than replacing it.
	          Arrays.fill(answerSheetKey, (byte)0);
	          paperView.setPages(null, null);
	      }
      }

	/**
	 * Looks up the widgets, fills the labels with starting values and builds the four popups. The
	 * time label here uses the IDS_TEST_RESULT_COST_TIME format with a plain integer;
	 * setAnswerSheet later replaces it with PacketBuilder.formatDuration's text.
	 */
	@Override
	public final void initData() {
	      answerTimeView = (TextView)rootView.findViewById(R.id.answertime);
	      testNameView = (TextView)rootView.findViewById(R.id.testName);
	      scoreView = (TextView)rootView.findViewById(R.id.score);
	      closeButton=((StyleButton)this.rootView.findViewById(R.id.btnClose));
	      paperView = (QuizPaperView)rootView.findViewById(R.id.answer_sheet_result_paperview);


	      String s2 = resources.getString(R.string.IDS_TEST_RESULT_COST_TIME);
	      String s1 = resources.getString(R.string.IDS_ANSWERSHEET_STUDENT_SCORE);
	      answerTimeView.setText(String.format(s2, new Object[] {Integer.valueOf(answerTimeSeconds)}));
	      scoreView.setText(String.format(s1, new Object[]{Integer.valueOf((int)totalScore)}));
	      // Stays until setAnswerSheet sets the sheet's real name.
	      testNameView.setText("Test 1");
	      
	      
	        resultContainer = (ViewGroup)rootView.findViewById(R.id.frm_answersheet_result_view);
	        // The list lives inside resultContainer, so hiding the container also hides every
	        // result row.
	        questionListLayout = (LinearLayout)resultContainer.findViewById(R.id.frm_answersheet_result_layout);
	        choiceView = new ChoiceAnswerView(activity, this, true);
	        judgeView = new TrueFalseAnswerView(activity, this, true);
	        completionView = new CompletionAnswerView(activity);
	        essayView = new EssayAnswerView(activity);
	        titleLayout = (RelativeLayout)rootView.findViewById(R.id.as_result_title);
	        
	        // Each popup wraps an answer view's root, closes on an outside touch and gets its own
	        // dismiss listener.
	        ViewGroup viewgroup = choiceView.getRootView();
	        choicePopup = new  PopupWindow(viewgroup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	        choicePopup.setOutsideTouchable(true);
	        choicePopup.setBackgroundDrawable(new BitmapDrawable());
	        choicePopup.setOnDismissListener(new FirstPopupDismissListener(this));

	        viewgroup = judgeView.getRootView();
		    judgePopup = new PopupWindow(viewgroup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		    judgePopup.setOutsideTouchable(true);
		    judgePopup.setBackgroundDrawable(new BitmapDrawable());
		    judgePopup.setOnDismissListener(new SecondPopupDismissListener2(this));
		    
		    viewgroup = completionView.getRootView();
		    completionPopup = new PopupWindow(viewgroup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		    completionPopup.setOutsideTouchable(true);
		    completionPopup.setBackgroundDrawable(new BitmapDrawable());
		    completionPopup.setOnDismissListener(new ThirdPopupDismissListener(this));
		    
		    viewgroup = essayView.getRootView();
		    essayPopup = new PopupWindow(viewgroup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		    essayPopup.setOutsideTouchable(true);
		    essayPopup.setBackgroundDrawable(new BitmapDrawable());
		    essayPopup.setOnDismissListener(new FourthPopupDismissListener(this));
	}

	@Override
	public final void bindEvents() {
		closeButton.setOnClickListener(new CloseClickListener3(this));
	}

	@Override
	public final void setupWindow() {
	}

	@Override
	public final void refresh() {
	}

	@Override
	public final void release() {
		// Calls the one-argument form of the callback's a with this object; attachService called
		// the two-argument form.
		paperView.selectionCallback.a(this);
	}

    /**
     * Opens the result view for question number i below the question's area on the paper view. The
     * choice, true/false and completion popups open only when their view reports
     * isAnswerDifferent, and the essay popup only when isModified is true. A handwritten question
     * always opens its dialog. Other styles, or a number not in items, do nothing.
     */
    public final void slotQuestionResultDlgShow(int i) {	
        Rect rect = new Rect();
        // Measured on every call because each popup's y position adds the title height.
        titleLayout.getGlobalVisibleRect(rect);
        titleHeight = rect.height();
        // Extra vertical gap in pixels, taken from the dp30 dimension.
        int j = this.activity.getResources().getDimensionPixelOffset(R.dimen.dp30);

        Question question = findItemById(i);
        if (question != null)
        {
            // May be null for an unanswered question; the answer views receive it as is.
            StudentAnswer studentanswer = findAnswerById(i);
            
            switch (question.getStyle())
            {
            case 0: // '\0'
                ChoiceQuestion choicingquestion = question.asChoice();
                choiceView.bindQuestionAndPaper(choicingquestion, studentanswer);
                if (choiceView.isAnswerDifferent())
                {
                	// Truncates the float rect to ints and anchors the popup at its bottom-left.
                	// With left 100.7, bottom 400.2, titleHeight 60 and j 45, the popup sits at x
                	// 98, y 505.
                	RectF area = paperView.getQuestionRect(question.getNumber());
                    Rect pageRect = new Rect((int)area.left, (int)area.top, (int)area.right, (int) area.bottom);
                    // A popup that is already showing isn't moved, so new content shows at the old
                    // position until the popup is dismissed.
                    if (!choicePopup.isShowing())
                    {
                        choicePopup.showAtLocation(rootView, Gravity.NO_GRAVITY, pageRect.left - 2, j + (titleHeight + pageRect.bottom));
                    }
                }
                break;

            case 1: // '\001'
                TrueFalseQuestion judgingquestion = question.asTrueFalse();
                judgeView.setAnswerWithScore(judgingquestion, studentanswer);
                if (judgeView.isAnswerDifferent())
                {
                	RectF area = paperView.getQuestionRect(question.getNumber());
                    Rect pageRect = new Rect((int)area.left, (int)area.top, (int)area.right,(int)area.bottom);
                    if (!judgePopup.isShowing())
                    {
                        judgePopup.showAtLocation(rootView, Gravity.NO_GRAVITY, pageRect.left - 2, j + (pageRect.bottom + titleHeight));
                    }
                }
                break;

            case 2: // '\002'
                CompleteQuestion fillblankquestion = question.asCompletion();
                completionView.bindAnswers(fillblankquestion, studentanswer);
                if (completionView.isAnswerDifferent())
                {
                	RectF area = paperView.getQuestionRect(question.getNumber());
                    Rect pageRect = new Rect((int)area.left, (int)area.top, (int)area.right, (int)area.bottom);
                    if (!completionPopup.isShowing())
                    {
                        int ai[] = new int[2];
                        rootView.getLocationOnScreen(ai);
                        completionPopup.showAtLocation(rootView, Gravity.NO_GRAVITY, pageRect.left - 2, j + (pageRect.bottom + titleHeight));
                    }
                }
                break;

            case 3: // '\003'
                EssayQuestion shortanswerquestion = question.asShortAnswer();
                essayView.bindAnswers(shortanswerquestion, studentanswer);
                if (essayView.isModified())
                {
                	RectF area = paperView.getQuestionRect(question.getNumber());
                    Rect pageRect = new Rect((int)area.left, (int)area.top, (int)area.right, (int)area.bottom);
                    if (!essayPopup.isShowing())
                    {
                        int ai1[] = new int[2];
                        rootView.getLocationOnScreen(ai1);
                        essayPopup.showAtLocation(rootView, Gravity.NO_GRAVITY, pageRect.left - 2, j + (pageRect.bottom + titleHeight));
                    }
                }
                break;

            case 5: // '\005'
                HandWrittenQuestion handwrittenquestion = question.asHandWritten();
                // Unlike the popups, the handwritten dialog opens without any check that the
                // answer differs.
                handwrittenDialog.setAnswers(handwrittenquestion, studentanswer);

                HandwrittenAnswerDialog.canEdit();

                handwrittenDialog.show();
                break;
            }
        }
    }

    /**
     * Closes the three dialogs and the choice, judge, completion and essay popups.
     */
    public final void slotStopResultShow() {
        blankDialog.dismiss();
        essayDialog.dismiss();
        handwrittenDialog.dismiss();
        choicePopup.dismiss();
        judgePopup.dismiss();
        completionPopup.dismiss();
        essayPopup.dismiss();
    }

}
