/*
 * Shows one student's graded answer sheet. setPaper takes a test result, picks out this student's
 * answers by matching key bytes, and fills the title with the sheet name, elapsed time and summed
 * score. It then shows either the scored paper view or a list of per-question rows. A tap on a
 * question in the paper, or a selection from a handwriting row, goes to slotQuestionResultDlgShow,
 * which opens the matching popup or dialog. initData needs the rootView inflated by initViews, and
 * attachService must run before setPaper because setPaper reads the binder.
 */
package belrenor.ux.student.answersheet;

import android.app.Activity;
import android.app.Service;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import belrenor.network.AnswerSheetJNIBinder;
import belrenor.network.NetworkService;
import belrenor.util.StyleButton;

public final class AnswerSheetResultView extends FrameHelper implements AnswerChangeListener,
															AnswerCountListener,
															EssayCountListener,
                                                            AnswerChangeListener2,
                                                            QuestionSelectListener,
                                                            AnswerChangeListener3
{
	private RelativeLayout     titleLayout;
	
	/**
	 * Height of the title bar, measured again on each popup request and added to the popup's
	 * vertical position.
	 */
	private int                titleHeight;
	private BlankAnswerDialog questionPopup;
	private HandwrittenAnswerDialog resultPopup;
	private EssayAnswerDialog answerPopup;		
	
	//头部
	private TextView      answerTimeView;			//答题耗时
	private TextView      testNameView;				//卷名
	private TextView      scoreView;				//分数
	private StyleButton   closeButton;				//关闭按钮
	private ImageDetailDialog resultBar;
	protected QuizPaperView paperView;				//卷面
	
	//结果
	private ViewGroup     resultView;				//结果层
	private EssayAnswerView tipPanel;				//问答题
	private PopupWindow   tipWindow;			//问答题
	private ChoiceAnswerView choiceTip;				//选择题
	private PopupWindow   choiceWindow;			//选择题
	private ScrollView    scrollView;				//滚动条
	private TrueFalseAnswerView trueFalseTip;				//判断题
	private PopupWindow   trueFalseWindow;			//判断题
	private CompletionAnswerView problemTip;				//填空
	private PopupWindow   problemWindow;		//填空
	private LinearLayout  resultLayout;			//结果项
	
	//其他
	private List<ItemRecord>  results;				//结果集合
	private int               answerMinutes;		//答题耗时
	private float             score;				//分数
	/**
	 * Key bytes of the current student; setPaper replaces them with a copy of binder.examId, and
	 * answers and time entries are matched against them with Arrays.equals, so both length and
	 * content must agree.
	 */
	private byte[]            studentKey;			//学生
	private List<StudentAnswer> studentAnswers;			//学生答案

	private List<Question> questionItems;
	private AnswerSheetTestResult paper;
	
	AnswerSheetJNIBinder binder;
	public AnswerSheetResultView(Activity activity)
	{
		super(activity);
		
		this.results = new ArrayList<ItemRecord>();
		this.answerMinutes = 0;
		this.score = 0;
		this.studentKey = new byte[6];
		this.studentAnswers = new ArrayList<StudentAnswer>();
		this.questionItems = new ArrayList<Question>();
		this.paper = new AnswerSheetTestResult();
		binder = null;
		
		// The answer dialogs are built here, before any view exists, while the tip views and their
		// popup windows are built later in initData.
		questionPopup = new BlankAnswerDialog(activity, this, true);
		answerPopup = new EssayAnswerDialog(activity, this , true);
		resultPopup = new HandwrittenAnswerDialog(activity, this , true);
		new ImageDetailDialog(activity, this);
	}

	@Override
	public void initViews()
	{
		rootView = (ViewGroup) inflater.inflate(R.layout.frm_answersheet_result, null);
	}

	@Override
	public void initData()
	{
		answerTimeView = (TextView) rootView.findViewById(R.id.answertime);
		testNameView = (TextView) rootView.findViewById(R.id.testName);
		scoreView = (TextView) rootView.findViewById(R.id.score);
		closeButton = (StyleButton) rootView.findViewById(R.id.btnClose);
		paperView = (QuizPaperView) rootView.findViewById(R.id.answer_sheet_result_paperview);
		String timeFormat = resources.getString(R.string.IDS_TEST_RESULT_COST_TIME);
		String scoreFormat = resources.getString(R.string.IDS_ANSWERSHEET_STUDENT_SCORE);
		// These texts start from the initial zero values and are overwritten once setPaper runs.
		answerTimeView.setText(String.format(timeFormat, answerMinutes));
		scoreView.setText(String.format(scoreFormat, (int) score));
		testNameView.setText("Test 1");
		resultView = (ViewGroup) rootView.findViewById(R.id.frm_answersheet_result_view);
		resultLayout = (LinearLayout) resultView.findViewById(R.id.frm_answersheet_result_layout);
		choiceTip = new ChoiceAnswerView(activity, this, true);
		trueFalseTip = new TrueFalseAnswerView(activity, this, true);
		problemTip = new CompletionAnswerView(activity);
		tipPanel = new EssayAnswerView(activity);
		titleLayout = (RelativeLayout) rootView.findViewById(R.id.as_result_title);
		// Each popup window wraps a tip view's root view, so the tips must be created above before
		// these calls.
		createChoicePopup();
		createTrueFalsePopup();
		createProblemPopup();
		createTipPopup();
	}

	@Override
	public void bindEvents()
	{
		closeButton.setOnClickListener(new CloseClickListener2(this));
	}

	@Override
	public void setupWindow()
	{
	}

	@Override
	public void attachService(Service service)
	{
		// The service is cast to NetworkService, so a Service of any other type fails here.
		this.binder = ((NetworkService)service).getAnswerSheetBinder();
		// Both signals are connected by passing the method name as a string, so these names must
		// stay in step with the declared slot method names.
		paperView.selectionCallback.connect(this, "slotQuestionResultDlgShow");
		binder.destroySignal.connect(this, "slotStopResultShow");
	}

	@Override
	public void onAnswerChanged(int _answerNumber)
	{
		
	}

	@Override
	public void onEssayAnswerChanged(int _answerNumber)
	{
	}

	@Override
	public void onChoiceChanged(int _answerNumber)
	{
		
	}

	@Override
	public void onBlankAnswersChanged(int _answerNumber)
	{
		
	}

	@Override
	public void onAnswerChanged()
	{
		
	}

	@Override
	public void onQuestionSelected(int questionNumber) {
		slotQuestionResultDlgShow(questionNumber);
	}
	private void setScore(float _score)
	{
		// The score is shown cut down to an int, so 7.9 displays as 7, while the full float is
		// kept in score.
		String format = this.resources.getString(R.string.IDS_ANSWERSHEET_STUDENT_SCORE);
		this.scoreView.setText(String.format(format, (int)_score));
		this.score = _score;
	}
	
	private void setTestName(String _name)
	{
		this.testNameView.setText(_name);
	}
	
	/**
	 * Linear search returning the first answer with this question number, or null when the student
	 * has none; callers pass that null on to the record or the popup.
	 */
	private StudentAnswer findStudentAnswer(int questionNumber)
	{
		StudentAnswer ret = null;
		for(int i=0; i<studentAnswers.size(); i++)
		{
			if(studentAnswers.get(i).getQuestionNumber() == questionNumber)
			{
				ret = studentAnswers.get(i);
				break;
			}
		}
		return ret;
	}
	
	/**
	 * Returns the first question with this number, or null, which makes slotQuestionResultDlgShow
	 * do nothing.
	 */
	private Question findQuestionItem(int questionNumber)
	{
		Question ret = null;
		for(int i=0; i<questionItems.size(); i++)
		{
			if(questionItems.get(i).getNumber() == questionNumber)
			{
				ret = questionItems.get(i);
				break;
			}
		}
		return ret;
	}
	
	/**
	 * A non-null paper rebuilds state in order: the key first, because collectStudentAnswers and
	 * findAnswerNumber match against it, then questions, answers, title, time, score, the visible
	 * view and the rows. A null paper clears the key and the paper pages only.
	 */
	public void setPaper(AnswerSheetTestResult _paper) 
	{
		if(_paper != null)
		{
			// binder must already be set by attachService, or this line throws.
			this.studentKey = Arrays.copyOf(binder.examId, binder.examId.length);
			this.paper = _paper;
			studentAnswers.clear();
			questionItems.clear();
			questionItems.addAll(paper.getAnswerSheet().getQuestions());
			collectStudentAnswers(studentAnswers);
			String name = paper.getAnswerSheet().getSheetName();
			setTestName(name);
			int time = findAnswerNumber();
			setAnswerTime(time);
			float _score = totalScore();
			setScore(_score);
			// An option count of zero shows the row list and hides the paper view; otherwise the
			// paper view gets the option names, questions and this student's answers, and the row
			// list is hidden.
			if(paper.getAnswerSheet().getOptionCount() == 0)
			{
				paperView.setPages(null, null);
				resultView.setVisibility(View.VISIBLE);
				paperView.setVisibility(View.GONE);
				scoreView.setVisibility(View.VISIBLE);
			}
			else
			{
				paperView.setScoredPages(paper.getAnswerSheet().getOptionNames(), 
						paper.getAnswerSheet().getQuestions(),
						studentAnswers);
				paperView.setVisibility(View.VISIBLE);
				resultView.setVisibility(View.GONE);
			}
			results.clear();
			for(int j=0; j<questionItems.size(); j++)
			{
				// Style 5 questions get their image loaded into the paper view as well as a row
				// below.
				if(questionItems.get(j).getStyle() == 5)
				{
					paperView.loadQuestionImage(questionItems.get(j).getNumber());
				}
				
				ItemRecord record = new ItemRecord();
				record.setItem(questionItems.get(j));
				record.setRecord(findStudentAnswer(questionItems.get(j).getNumber()));
				results.add(record);
			}
			refreshItemViews();
		}
		else
		{
			this.paper = null;
			Arrays.fill(studentKey, (byte) 0);
			paperView.setPages(null, null);
		}
	}
	
	/**
	 * Rows are chosen by question style. A style other than 0, 1, 2, 3 or 5 gets no row, but the
	 * shown number is the position i + 1 in results, so such a question still uses up a number.
	 * Nothing happens while resultLayout is unset, i.e. before initData.
	 */
	private void refreshItemViews()
	{
		if(resultLayout != null) {
			resultLayout.removeAllViews();
			for(int i=0; i<results.size(); i++)
			{
				ItemRecord record = results.get(i);
				AnswerSheetReferenceItem itemView = null;
				switch(record.getItem().getStyle())
				{
					case 0:
						itemView = new ChoiceResultItem(this, activity, record);
						break;
					case 1:
						itemView = new TrueFalseReferenceItem(this, activity, record);
						break;
					case 2:
						itemView = new CompletionReferenceItem(this, activity, record);
						break;
					case 3:
						itemView = new EssayReferenceItem(this, activity, record);
						break;
					case 5:
						itemView = new HandwritingResultItemView(this, activity, record);
						((HandwritingResultItemView)itemView).setSelectionListener(this);
						break;
				}
				if(itemView != null) 
				{
					itemView.lineNoView.setText(String.valueOf(i + 1) + ".");
					itemView.getItemView();
					resultLayout.addView(itemView.getItemView());
				}
			}
		}
	}
	
	/**
	 * 从students中抽取了包含当前学生的answer
	 * @param answers
	 */
	private void collectStudentAnswers(List<StudentAnswer> answers) 
	{
		// This local list shadows the field; matches go into the answers parameter, which setPaper
		// passes in as the field after clearing it.
		List<StudentAnswer> studentAnswers = paper.getStudentAnswers();
		for(int i=0; i<studentAnswers.size(); i++)
		{
			StudentAnswer answer = studentAnswers.get(i);
			byte[] data = answer.data;
			if(Arrays.equals(data, studentKey)) {
				answers.add(studentAnswers.get(i));
			}
		}
	}
	private void setAnswerTime(int _time) 
	{
		// Rounds up to whole thousands: 1500 gives 2 and 1000 gives 1. 0 also gives 1, because
		// Java truncates -1/1000 to 0.
		this.answerMinutes = (_time-1)/1000 + 1;
		String format = PacketBuilder.formatDuration(this.answerMinutes);
		this.answerTimeView.setText(format);
	}
	
	/**
	 * Only positive scores are added, so scores 3, -1 and 2.5 sum to 5.5. No answers gives 0.
	 */
	private float totalScore() 
	{
		float score = 0;
		if(studentAnswers.size() != 0)
		{
			for(int i=0; i<studentAnswers.size(); i++)
			{
				StudentAnswer answer = studentAnswers.get(i);
				float _score = answer.getScore();
				if(_score > 0)
				{
					score += _score;
				}
			}
		}
		return score;
	}
	
	/**
	 * Returns the index of the first test-info entry whose imageBytes equal studentKey, used as
	 * the elapsed time. It returns 0 when none match, which setAnswerTime then shows as 1.
	 */
	private int findAnswerNumber()
	{
		int time = 0;
		Vector<BlankAnswer> timeInfos = paper.getTestInfo().getAnswers();
		for(int i=0; i<timeInfos.size(); i++)
		{
			BlankAnswer timeStruct = timeInfos.get(i);
			if(Arrays.equals(timeStruct.imageBytes, studentKey))
			{
				time = timeStruct.index;
				break;
			}
		}
		return time;
	}
	private void createChoicePopup() 
	{
		choiceWindow = new PopupWindow(choiceTip.getRootView(),
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Outside touches close the popup. On older Android versions PopupWindow only does that
		// when a background drawable is set, hence the empty BitmapDrawable.
		choiceWindow.setOutsideTouchable(true);
		choiceWindow.setBackgroundDrawable(new BitmapDrawable());
		choiceWindow.setOnDismissListener(new ChoiceTipDismissListener(this));
		
	}

	private void createTrueFalsePopup() 
	{
		trueFalseWindow = new PopupWindow(trueFalseTip.getRootView(),
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		trueFalseWindow.setOutsideTouchable(true);
		trueFalseWindow.setBackgroundDrawable(new BitmapDrawable());
		trueFalseWindow.setOnDismissListener(new TrueFalseTipDismissListener(this));
	}

	private void createProblemPopup() 
	{
		problemWindow = new PopupWindow(problemTip.getRootView(),
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		problemWindow.setOutsideTouchable(true);
		problemWindow.setBackgroundDrawable(new BitmapDrawable());
		problemWindow.setOnDismissListener(new ProblemTipDismissListener(this));
	}
	
	private void createTipPopup() 
	{
		tipWindow = new PopupWindow(tipPanel.getRootView(),
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		tipWindow.setOutsideTouchable(true);
		tipWindow.setBackgroundDrawable(new BitmapDrawable());
		tipWindow.setOnDismissListener(new TipDismissListener(this));
	}
	@Override
	public void refresh()
	{
		// resultData is filled by release, so a non-empty map means an earlier view state exists.
		// The restore is posted to the view's queue so it runs after this call returns.
		if(binder!=null && !binder.resultData.isEmpty())
		{
			rootView.post(new ScrollRestoreTask(this));
		}		
	}
	
	/**
	 * Saves scroll and zoom under the keys ScrollRestoreTask reads, then disconnects both signals.
	 * binder must be non-null here. Afterwards refresh and ScrollRestoreTask do nothing until
	 * attachService runs again.
	 */
	@Override
	public void release()
	{
		binder.resultData.put("quizPaperViewScrollX", paperView.getScrollX());
		binder.resultData.put("quizPaperViewScrollY", paperView.getScrollY());
		binder.resultData.put("quizPaperViewZoom", paperView.getZoom());
		paperView.selectionCallback.disconnect(this);
		binder.destroySignal.disconnect(this);
		binder = null;
	}
	public void dismissPopups()
	{
		questionPopup.dismiss();
		answerPopup.dismiss();
		resultPopup.dismiss();
		choiceWindow.dismiss();
		trueFalseWindow.dismiss();
	}
	
	/**
	 * For styles 0 to 3 the tip view is bound to the question and this student's answer. Its popup
	 * opens only when the tip reports a difference (for essays, a modification) and the window is
	 * not already open. Style 5 always opens the handwriting dialog.
	 */
	public void slotQuestionResultDlgShow(int questionNumber)
	{
		Rect rect = new Rect();
		// The title height is taken from its visible screen rectangle on each call, and offsetY is
		// the dp30 dimension converted to pixels.
		titleLayout.getGlobalVisibleRect(rect);
		titleHeight = rect.height();
		int offsetY = this.activity.getResources().getDimensionPixelOffset(R.dimen.dp30);
		
		
		
		Question item = findQuestionItem(questionNumber);
		if(item != null) 
		{
			switch(item.getStyle()) 
			{
				case 0: 
					choiceTip.bindQuestionAndPaper(item.asChoice(), findStudentAnswer(questionNumber));
					if(choiceTip.isAnswerDifferent()) 
					{
						RectF bounds = this.paperView.getQuestionRect(item.getNumber());
						Rect _bounds = new Rect( (int) bounds.left,
												 (int) bounds.top,
												 (int) bounds.right,
												 (int) bounds.bottom);
						if(!choiceWindow.isShowing()) 
						{
							// The left edge sits 2 pixels left of the question rectangle, and the
							// top is its bottom plus title height plus offsetY. For example, a
							// bottom of 400, a title of 60 and an offsetY of 45 give y 505.
							choiceWindow.showAtLocation(rootView, 
														Gravity.NO_GRAVITY, 
													 	_bounds.left - 2, 
													 	_bounds.bottom + titleHeight + offsetY);
						}
					}
					break;
				case 1: 
					trueFalseTip.setAnswerWithScore(item.asTrueFalse(), findStudentAnswer(questionNumber));
					if(trueFalseTip.isAnswerDifferent()) 
					{
						RectF bounds = this.paperView.getQuestionRect(item.getNumber());
						Rect _bounds = new Rect((int) bounds.left,
												(int) bounds.top,
												(int) bounds.right,
												(int) bounds.bottom);
						if(!trueFalseWindow.isShowing()) 
						{
							trueFalseWindow.showAtLocation( rootView, 
														Gravity.NO_GRAVITY, 
											 			_bounds.left - 2, 
											 			_bounds.bottom + titleHeight + offsetY);
						}
					}
					break;
				case 2: 
					problemTip.bindAnswers(item.asCompletion(), findStudentAnswer(questionNumber));
					if(problemTip.isAnswerDifferent()) 
					{
						RectF bounds = this.paperView.getQuestionRect(item.getNumber());
						Rect _bounds = new Rect((int) bounds.left,
												(int) bounds.top,
												(int) bounds.right,
												(int) bounds.bottom);
						if(!problemWindow.isShowing()) 
						{
							int[] location = new int[2];
							this.rootView.getLocationOnScreen(location);
							problemWindow.showAtLocation( rootView, 
														  Gravity.NO_GRAVITY, 
														  _bounds.left - 2, 
														  _bounds.bottom + titleHeight + offsetY);
						}
					}
					break;
				case 3: 
					tipPanel.bindAnswers(item.asShortAnswer(), findStudentAnswer(questionNumber));
					if(tipPanel.isModified()) 
					{
						RectF bounds = paperView.getQuestionRect(item.getNumber());
						Rect _bounds = new Rect((int) bounds.left,
								                (int) bounds.top,
								                (int) bounds.right,
								                (int) bounds.bottom);
					
						if(!tipWindow.isShowing()) 
						{
							int[] location = new int[2];
							rootView.getLocationOnScreen(location);
							tipWindow.showAtLocation( rootView,
												      Gravity.NO_GRAVITY,
											          _bounds.left - 2,
											          _bounds.bottom + titleHeight + offsetY);
						}
					}
					break;
				case 5: 
				{
					resultPopup.setAnswers(item.asHandWritten(), findStudentAnswer(questionNumber));	
					// canEdit is a static call on the dialog class, made before the dialog is
					// shown.
					HandwrittenAnswerDialog.canEdit();
					resultPopup.show();
					break;
				}
			}
		}
	}
	
	/**
	 * Closes the popups closed by dismissPopups, plus the completion and essay windows, when the
	 * binder signals that the result has stopped.
	 */
	public void slotStopResultShow()
	{
		questionPopup.dismiss();
		answerPopup.dismiss();
		resultPopup.dismiss();
		choiceWindow.dismiss();
		trueFalseWindow.dismiss();
		problemWindow.dismiss();
		tipWindow.dismiss();
	}
}
