/*
 * Drives the student's screen during a response round. attachService takes the response binder
 * from the network service and connects its notifiers to the public slot methods. Every slot calls
 * updateUi, which reads the binder's state, question type, ids, result flag and reward counts to
 * set the state image, tip text, countdown, answer controls and reward views, and to choose
 * between the main content and the broadcast demo. Time packets also set the countdown's total and
 * remaining time. release disconnects the same seven notifiers and releases the demo view.
 */
package belrenor.ux.student.response;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import belrenor.classroom.client.R;
import belrenor.liba.FrameHelper;
import belrenor.network.IntPairPacket3;
import belrenor.network.NetworkService;
import belrenor.network.ResponseJNIBinder;
import belrenor.network.ResponseRequestType;

public final class ResponseClientPanel extends FrameHelper
{
	protected ResponseJNIBinder responseBinder;
	private ViewGroup broadcastContent;
	private ViewGroup mainContent;
	private ImageView stateImage;
	private ImageButton answerButton;
	private ViewGroup inputContent;
	private Button submitButton;
	protected EditText answerInput;
	private TextView tipText;
	private RewardView rewardView;
	private ViewGroup groupRewardContent;
	private TextView groupNameText;
	private RewardView groupRewardView;
	private CountDownView countDownView;
	private TextView debugText;
    private ResponseDemoView demoView;
    /**
     * The two time flags hold whether a time packet with a positive total has arrived this round.
     * They are cleared in the preparing state so the next round's first packet refreshes the
     * layout.
     */
    private boolean thinkTimeStarted;
    private boolean answerTimeStarted;
	/**
	 * Counts student-info packets, for the debug text only.
	 */
	private int roundCount = 0;
	
	public ResponseClientPanel(Activity activity)
	{
		super(activity);
		this.demoView = new ResponseDemoView(activity);
    	// broadcastContent is assigned in initData, so it must already be set when this line runs.
    	this.broadcastContent.addView(this.demoView.getRootView());
		this.thinkTimeStarted = false;
		this.answerTimeStarted = false;
	}

	@Override
	public final void initViews()
	{
		this.rootView = ((ViewGroup) this.inflater.inflate(R.layout.response_client_view, null));
	}

	@Override
	public final void attachService(Service service)
	{
		this.responseBinder = ((NetworkService) service).getResponseBinder();
		
		// Each string must match the name of a public slot method below; release disconnects the
		// same seven notifiers.
		this.responseBinder.stateChangedNotifier.connect(this, "slotStateChanged");
		this.responseBinder.answeringTimeNotifier.connect(this, "slotAnswerTime");
		this.responseBinder.thinkingTimeNotifier.connect(this, "slotThinkTime");
		this.responseBinder.studentInfoNotifier.connect(this, "slotStudentInfo");
		this.responseBinder.answerResultNotifier.connect(this, "slotAnswerResult");
		this.responseBinder.monitorStartNotifier.connect(this, "slotSubFunctionStart");		
		this.responseBinder.monitorStopNotifier.connect(this, "slotSubFunctionStop");
		this.demoView.attachService(service);
	}

	@Override
	public final void initData()
	{
		broadcastContent = ((ViewGroup) this.rootView.findViewById(R.id.broadcast_content));
		this.mainContent = ((ViewGroup) this.rootView.findViewById(R.id.main_content));
		this.stateImage = ((ImageView) this.rootView.findViewById(R.id.image_state));
		this.answerButton = ((ImageButton) this.rootView.findViewById(R.id.btn_answer));
		this.inputContent = ((ViewGroup) this.rootView.findViewById(R.id.input_content));
		this.submitButton = ((Button) this.rootView.findViewById(R.id.btn_input_answer));
		this.answerInput = ((EditText) this.rootView.findViewById(R.id.edit_answer));
		this.tipText = ((TextView) this.rootView.findViewById(R.id.text_tip));
		this.rewardView = ((RewardView) this.rootView.findViewById(R.id.reward));
		this.groupRewardContent = ((ViewGroup) this.rootView.findViewById(R.id.group_reward_content));
		this.groupNameText = ((TextView) this.rootView.findViewById(R.id.text_group_name));
		this.groupRewardView = ((RewardView) this.rootView.findViewById(R.id.group_reward));
		this.countDownView = ((CountDownView) this.rootView.findViewById(R.id.count_down_view));
		this.debugText = ((TextView) this.rootView.findViewById(R.id.text_debug));
	}
	
	@Override
	public final void bindEvents()
	{
		this.answerButton.setOnClickListener(new AnswerClickListener(this));		
		this.submitButton.setOnClickListener(new SubmitClickListener(this));
	}

	@Override
	public final void setupWindow() {  }

	private void showToastById(int id)
	{
		String message = activity.getResources().getString(id);
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}
	
	private void hideKeyboard(View view)
	{
		InputMethodManager manager = (InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	
	private void showToast(String msg)
	{
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
	
	public final void stopResponse()
	{
		hideKeyboard(inputContent);
	}
	
	/**
	 * With false, only the reward, group and sub-function parts are refreshed; state, tip and
	 * countdown stay as they are.
	 */
	private void updateUi(boolean updateStateAndTipAndCountDown)
	{
		if (updateStateAndTipAndCountDown)
		{
			// First resets to a default layout (state image and tip shown, answer button and input
			// hidden, keyboard closed); the state switch then reveals what it needs.
			this.stateImage.setVisibility(View.VISIBLE);
			this.answerButton.setVisibility(View.GONE);
			this.inputContent.setVisibility(View.GONE);
			this.tipText.setVisibility(View.VISIBLE);
			hideKeyboard(inputContent);
			switch (this.responseBinder.responseState)
			{
			case RESP_SELECTING:
				// While selecting, the countdown is shown only for typed-answer questions once an
				// answer-time packet has started the clock.
				if (this.answerTimeStarted && this.responseBinder.questionType == ResponseRequestType.RDQT_ENTER_AN_ANSWER)
				{
					this.countDownView.setVisibility(View.VISIBLE);
				}else
				{
					this.countDownView.setVisibility(View.GONE);
				}
				// finished while still selecting shows the result straight away, with the same
				// texts as the finished state.
				if (this.responseBinder.finished)
				{
					if (this.responseBinder.answerEnabled)
					{
						this.stateImage.setImageResource(R.drawable.response_right);
						// A result about another student quotes answerContent in the tip.
						// Typed-answer questions always use the self wording.
						if (this.responseBinder.deviceId != this.responseBinder.questionId && this.responseBinder.questionType != ResponseRequestType.RDQT_ENTER_AN_ANSWER)
						{
							this.tipText.setText(String.format(activity.getResources().getString(R.string.frm_response_other_answer_correct), this.responseBinder.answerContent));
						}
						else
						{
							this.tipText.setText(R.string.frm_response_self_answer_correct);
						}
					}
					else
					{
						this.stateImage.setImageResource(R.drawable.response_wrong);
						if (this.responseBinder.deviceId != this.responseBinder.questionId && this.responseBinder.questionType != ResponseRequestType.RDQT_ENTER_AN_ANSWER)
						{
							this.tipText.setText(String.format(activity.getResources().getString(R.string.frm_response_other_answer_wrong), this.responseBinder.answerContent));
						}
						else
						{
							this.tipText.setText(R.string.frm_response_self_answer_wrong);
						}
					}
				}
				else
				{
					// Before a result, typed-answer questions open the keyboard and show a cleared
					// input box; other types show the answer button.
					this.tipText.setText(R.string.frm_response_select);
					this.stateImage.setVisibility(View.GONE);
					if (this.responseBinder.questionType == ResponseRequestType.RDQT_ENTER_AN_ANSWER)
					{
						InputMethodManager m = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
						m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
						this.answerInput.setText("");
						this.inputContent.requestFocus();
						this.inputContent.setVisibility(View.VISIBLE);
					}
					else
					{
						this.answerButton.setVisibility(View.VISIBLE);
					}
				}
				break;
			case RESP_ANSWERING:
				// While answering, the countdown is revealed only after answer time has started,
				// and never for demo-type questions. This branch does not hide it.
				if (this.answerTimeStarted && this.responseBinder.questionType != ResponseRequestType.RDQT_FIRST_TO_DEMO)
				{
					this.countDownView.setVisibility(View.VISIBLE);
				}
				// deviceId equal to questionId means this device is the one answering.
				if (this.responseBinder.deviceId == this.responseBinder.questionId)
				{
					this.stateImage.setImageResource(R.drawable.response_answering);
					this.tipText.setText(R.string.frm_response_self_answering);
				}
				else
				{
					this.stateImage.setImageResource(R.drawable.response_answering);
					this.tipText.setText(String.format(activity.getResources().getString(R.string.frm_response_other_answering), this.responseBinder.answerContent));
				}
				break;
			case RESP_PREPARING:
				this.countDownView.setVisibility(View.GONE);
				// Resets the countdown and both flags so the next round's time packets re-trigger
				// a layout refresh.
				this.countDownView.resetRemaining(0);
				this.answerTimeStarted = false;	
				this.thinkTimeStarted = false;
				this.stateImage.setImageResource(R.drawable.response_thinking);
				this.tipText.setText(R.string.frm_response_prepare);
				break;
			case RESP_THINKING:
				// Thinking always shows the countdown, which slotThinkTime keeps updated.
				this.countDownView.setVisibility(View.VISIBLE);
				this.stateImage.setImageResource(R.drawable.response_thinking);
				this.tipText.setText(R.string.frm_response_thinking);
				break;
			case RESP_FINISHED:
				this.countDownView.setVisibility(View.GONE);
				if (this.responseBinder.answerEnabled)
				{
					this.stateImage.setImageResource(R.drawable.response_right);
					if (this.responseBinder.deviceId != this.responseBinder.questionId && this.responseBinder.questionType != ResponseRequestType.RDQT_ENTER_AN_ANSWER)
					{
						this.tipText.setText(String.format(activity.getResources().getString(R.string.frm_response_other_answer_correct), this.responseBinder.answerContent));
					}
					else
					{
						this.tipText.setText(R.string.frm_response_self_answer_correct);
					}
				}
				else
				{
					this.stateImage.setImageResource(R.drawable.response_wrong);
					if (this.responseBinder.deviceId != this.responseBinder.questionId && this.responseBinder.questionType != ResponseRequestType.RDQT_ENTER_AN_ANSWER)
					{
						this.tipText.setText(String.format(activity.getResources().getString(R.string.frm_response_other_answer_wrong), this.responseBinder.answerContent));
					}
					else
					{
						this.tipText.setText(R.string.frm_response_self_answer_wrong);
					}
				}
				break;
			default:
				break;
			}
		}
		this.groupNameText.setText(String.format("Group %1$d", this.responseBinder.studentCode));
		this.groupRewardView.setRewardCount(this.responseBinder.studentGroup);
		this.rewardView.setRewardCount(this.responseBinder.studentRank);
		// groupMode 1 shows the group name and group reward in place of the personal reward row.
		if (this.responseBinder.responseConfig.groupMode == 1)
		{
			this.rewardView.setVisibility(View.GONE);
			this.groupRewardContent.setVisibility(View.VISIBLE);
		}
		else
		{
			this.rewardView.setVisibility(View.VISIBLE);
			this.groupRewardContent.setVisibility(View.GONE);
		}
		// Monitor and no sub-function show the main content; broadcast swaps in the demo view and
		// refreshes it.
		switch (this.responseBinder.subFunction)
		{
		case RESPONSE_SUB_FUNCTION_MONITOR:
		case RESPONSE_SUB_FUNCTION_NULL:
			this.broadcastContent.setVisibility(View.GONE);
			this.mainContent.setVisibility(View.VISIBLE);
			break;
		case RESPONSE_SUB_FUNCTION_BROADCAST:
			this.broadcastContent.setVisibility(View.VISIBLE);
			this.mainContent.setVisibility(View.GONE);
			this.demoView.refresh();
			break;
		default:
			break;
		}
	}
	
	//切换软键盘
	private void toggleKeyboard()
	{
		((InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public final void refresh()
	{
		updateUi(true);
	}
	
	public final void restoreState()
	{
		updateUi(true);
	}
	
	//维护所有的事件的槽函数
	public final void slotStateChanged()
	{
		updateUi(true);
	}
	
	public final void slotAnswerTime(IntPairPacket3 p)
	{
		// p.first is the total and p.second the elapsed time. The first positive total of the
		// round sets the flag and refreshes the layout so the countdown can appear.
		if (p.first > 0 && this.answerTimeStarted == false)
		{
			this.answerTimeStarted = true;
			updateUi(true);
		}
		this.countDownView.setTotalMillis(p.first);
		// Remaining time is total minus elapsed. For example, 30000 and 12000 give 18000, shown as
		// "18"; negative results are clamped to 0 by the view.
		this.countDownView.setRemainingMillis(p.first - p.second);
	}

	public final void slotStudentInfo()
	{
		++roundCount;
		this.debugText.setText(String.format("student info received round:%d reward : %d groupId: %d", roundCount, this.responseBinder.studentRank, this.responseBinder.studentCode));
		// Student info changes only the reward and group parts, so the state part is not rebuilt.
		updateUi(false);
	}
	
	public final void slotThinkTime(IntPairPacket3 p)
	{
		// Thinking time works like answer time, but it has its own flag.
		if (p.first > 0 && this.thinkTimeStarted == false)
		{
			this.thinkTimeStarted = true;
			updateUi(true);
		}
		this.countDownView.setTotalMillis(p.first);
		this.countDownView.setRemainingMillis(p.first - p.second);
	}
	
	public final void slotAnswerResult()
	{
		updateUi(true);
	}
	
	//进入子功能
	public final void slotSubFunctionStart()
	{
	  	updateUi(true);
	}
	
	//退出子功能
	public final void slotSubFunctionStop()
	{
	   	updateUi(true);
	}
	
	@Override
	public final void release()
	{
		// Disconnects every notifier connected in attachService, so later notifications no longer
		// reach this panel.
		this.responseBinder.stateChangedNotifier.disconnect(this);
		this.responseBinder.answeringTimeNotifier.disconnect(this);
		this.responseBinder.thinkingTimeNotifier.disconnect(this);
		this.responseBinder.studentInfoNotifier.disconnect(this);
		this.responseBinder.answerResultNotifier.disconnect(this);
		this.responseBinder.monitorStartNotifier.disconnect(this);
		this.responseBinder.monitorStopNotifier.disconnect(this);
		this.demoView.release();
	}
}
