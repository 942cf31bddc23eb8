/*
 * Runs the student answer-sheet screen. It shows one of three pages (a waiting prompt, the test
 * paper or the result) in a central container, chosen by the binder's showState, and passes the
 * test page's signals back to the binder. attachService must run before refresh or any slot,
 * because they all read answerSheetBinder. initViews must run before initData, which looks up the
 * container in rootView. Submitting and waiting for results each schedule a 5000 ms task on a
 * TaskScheduler that has this view as its IntCallback, and onValueChanged resends or re-requests
 * until a later state cancels the task.
 */
package belrenor.ux.student.form;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.view.ViewGroup;

import belrenor.classroom.client.R;
import belrenor.common.IntCallback;
import belrenor.common.TaskScheduler;
import belrenor.liba.FrameHelper;
import belrenor.network.AnswerSheetJNIBinder;
import belrenor.network.ShowState;
import belrenor.network.NetworkService;
import belrenor.ux.student.answersheet.AnswerSheet;
import belrenor.ux.student.answersheet.AnswerSheetFrame;
import belrenor.ux.student.answersheet.AnswerSheetResultView;
import belrenor.ux.student.answersheet.AnswerSheetTestResult;
import belrenor.ux.student.answersheet.AnswerSheetUtil;
import belrenor.ux.student.answersheet.ImageBuffer;
import belrenor.ux.student.answersheet.PromptView;

public final class AnswerSheetView extends FrameHelper implements IntCallback {
    
    /**
     * Task ids given to the two schedulers; onValueChanged branches on the same values, 0 for
     * submit and 1 for wait.
     */
    private static final int waitIndex = 1;
    private static final int submitIndex = 0;
    
    /**
     * Milliseconds before an unacknowledged submit is sent again; defaultTimeout is the gap
     * between repeated result requests.
     */
    private static final int submitTimeout = 5000;
    private static final int defaultTimeout = 5000;

    // business ctrl
    private AnswerSheetJNIBinder answerSheetBinder = null;
    /**
     * Both schedulers are built with this view as their IntCallback.
     */
    private TaskScheduler submitTimer = new TaskScheduler(this);
    private TaskScheduler waitTimer = new TaskScheduler(this);

    //pages
    private final AnswerSheetResultView resultSheet;
    private final AnswerSheetFrame testSheet;
    private final PromptView waitingSheet;

    /**
     * Holds one page at a time; every state branch except DESTROY_SHOW_STATE clears it before
     * adding a page.
     */
    private ViewGroup contentView;

    public AnswerSheetView(Activity activity) {
        super(activity);
        resultSheet = new AnswerSheetResultView(activity);
        testSheet = new AnswerSheetFrame(activity);
        waitingSheet = new PromptView(activity);
        // Slots are connected by method-name strings, so the slot methods below must keep exactly
        // these names.
        testSheet.pairSignal.connect(this, "slotSetAnswer");
        testSheet.indexSignal.connect(this, "slotSetWorkingQuestionID");
        testSheet.noArgSignal.connect(this, "slotSubmit");
        AnswerSheetUtil.loadChoiceLabels(activity);
    }
    
    private static void noop(){}
    
    @SuppressLint("NewApi")
	@Override
    public final void initViews() {
        // Inflated with no parent; initData later finds layoutCenterContent inside this root.
        rootView = (ViewGroup) inflater.inflate(R.layout.frm_answersheet_base, null);
    }

	@Override
	public final void onValueChanged(int value) {
		
		// Submit timed out: slotSubmit re-enters SUBMITING_SHOW_STATE, which schedules the submit
		// task again, so the resend repeats every 5000 ms until another state cancels it.
		if(0 == value){					//发送提交数据超时
			testSheet.resetToPaper();	//复位窗口到默认状态
			submitTimer.cancelTask(submitIndex);
			slotSubmit();				//重新发送
		}else if(1 ==value){			//等待结果超时。
			// Result wait timed out: ask again and reschedule; only the INIT, RESULT and DESTROY
			// states and release cancel this task.
			answerSheetBinder.slotRecvResult();	//重新获取结果
			waitTimer.scheduleTask(waitIndex, defaultTimeout, false);
		}
	}

    @Override
    public final void attachService(Service service) {
        // The cast means the bound service must be a NetworkService, or a ClassCastException is
        // thrown here.
        answerSheetBinder = ((NetworkService)service).getAnswerSheetBinder();
        // Five binder signals are connected by slot name; release disconnects the same five.
        answerSheetBinder.stateChangedSignal.connect(this, "slotAnswerSheetStateChanged");
        answerSheetBinder.countdownSignal.connect(this, "slotTestTimeIncrease");
        answerSheetBinder.paperArrivedSignal.connect(this, "slotQuizPaperRecevied");
        answerSheetBinder.resultSignal.connect(this, "slotTestResultReceived");
        answerSheetBinder.refreshAnswerSignal.connect(this, "slotRefreshAnswers");
        resultSheet.attachService(service);
        waitingSheet.attachService(service);
        testSheet.attachService(service);
    }

    @Override
    public final void initData() {
        contentView = (ViewGroup) rootView.findViewById(R.id.layoutCenterContent);
    }

    @Override
    public final void bindEvents() {

    }

    @Override
    public final void setupWindow() {
        // Sets the labels used by AnswerSheetUtil from the switch_choice_abc string array.
        AnswerSheetUtil.choiceLabels = resources.getStringArray(R.array.switch_choice_abc);
    }

    @Override
    public final void refresh() {
        // Re-renders the page for the binder's current showState.
        slotAnswerSheetStateChanged();
    }

    /**
     * After this answerSheetBinder is null, so slots and refresh must not run until attachService
     * again; the pending submit and wait timeouts are cancelled for that reason.
     */
    @Override
    public final void release() {
        submitTimer.cancelTask(submitIndex);
        waitTimer.cancelTask(waitIndex);
        answerSheetBinder.stateChangedSignal.disconnect(this);
        answerSheetBinder.countdownSignal.disconnect(this);
        answerSheetBinder.paperArrivedSignal.disconnect(this);
        answerSheetBinder.resultSignal.disconnect(this);
        answerSheetBinder.refreshAnswerSignal.disconnect(this);
        resultSheet.release();
        waitingSheet.release();
        testSheet.release();
        answerSheetBinder = null;
    }

    //-------------------------------------- Signal slots --------------------------------------------//
    public final void slotQuizPaperRecevied() {
        // Hands the binder's current paper to the test page; slotRefreshAnswers does the same when
        // answers are refreshed.
        testSheet.setAnswerSheet(answerSheetBinder.answerSheet);
    }

    public final void slotRefreshAnswers() {
    	testSheet.setAnswerSheet(answerSheetBinder.answerSheet);
    }
    
    public final void slotSetAnswer(Integer index, ImageBuffer answer) {
        answerSheetBinder.setAnswerSignal.emit(index, answer);
    }

    public final void slotSubmit() {
        // The state is set and rendered first, so the waiting prompt and submit task are in place
        // before submitSignal is emitted.
        answerSheetBinder.showState = ShowState.SUBMITING_SHOW_STATE;
        slotAnswerSheetStateChanged();
        answerSheetBinder.submitSignal.emit();
    }

    public final void slotSetWorkingQuestionID(Integer index) {
        answerSheetBinder.setWorkingQuestionSignal.emit(index);
    }

    public final void slotTestTimeIncrease(Integer leftTimeSec) {
        testSheet.showPageNumber(leftTimeSec);
    }

    public final void slotAnswerSheetStateChanged() {

        // A null showState throws NullPointerException here; a value with no case leaves the
        // screen as it is.
        switch (answerSheetBinder.showState) {
            case SUBMITING_SHOW_STATE: {
                // Closes test popups and the keyboard, then shows the submitting prompt;
                // cancelling before scheduling restarts the 5000 ms countdown on each entry.
                testSheet.dismissAll();
                TaskScheduler.hideKeyboard(activity);
                contentView.removeAllViews();
                contentView.addView(waitingSheet.getRootView());
                waitingSheet.setPrompt(resources.getString(R.string.IDS_ANSWERSHEET_VIEW_STUDENT_STATE_SUMBITING));
                waitingSheet.refresh();
                submitTimer.cancelTask(submitIndex);
                submitTimer.scheduleTask(submitIndex, submitTimeout, false);
                break;
            }
            case INIT_SHOW_STATE: {
                // Stops both tasks and clears the test and result data, so the next paper starts
                // from empty.
                submitTimer.cancelTask(submitIndex);
                waitTimer.cancelTask(waitIndex);
                contentView.removeAllViews();
                contentView.addView(waitingSheet.getRootView());
                waitingSheet.setPrompt(resources.getString(R.string.IDS_ANSWERSHEET_VIEW_STUDENT_STATE_READY));
                waitingSheet.refresh();
                testSheet.setAnswerSheet((AnswerSheet) null);
                resultSheet.setPaper((AnswerSheetTestResult) null);
                break;
            }
            case SUBMITED_SHOW_STATE: {
                // Drops the paper and stops the submit resend, since the submit has been
                // acknowledged.
                testSheet.setAnswerSheet((AnswerSheet) null);
                contentView.removeAllViews();
                contentView.addView(waitingSheet.getRootView());
                waitingSheet.setPrompt(resources.getString(R.string.IDS_ANSWERSHEET_VIEW_STUDENT_STATE_SUMBITED));
                waitingSheet.refresh();
                submitTimer.cancelTask(submitIndex);
                break;
            }
            case TESTING_SHOW_STATE: {
                contentView.removeAllViews();
                contentView.addView(testSheet.getRootView());

                // When the binder has no paper yet, the test page keeps whatever it already holds.
                if (answerSheetBinder.answerSheet != null) {
                    testSheet.setAnswerSheet(answerSheetBinder.answerSheet);
                }

                testSheet.refresh();
                break;
            }
            case START_RESULT_SHOW_STATE: {
                resultSheet.dismissPopups();
                contentView.removeAllViews();
                contentView.addView(waitingSheet.getRootView());
                waitingSheet.setPrompt(resources.getString(R.string.IDS_ANSWERSHEET_VIEW_STUDENT_WAITTING_RESULT));
                waitingSheet.refresh();
                submitTimer.cancelTask(submitIndex);
                // Requests the result once now; the wait task then repeats the request every 5000
                // ms until RESULT_SHOW_STATE cancels it.
                answerSheetBinder.slotRecvResult();
                waitTimer.scheduleTask(waitIndex, defaultTimeout, false);
                break;
            }
            case RESULT_SHOW_STATE: {
                submitTimer.cancelTask(submitIndex);
                waitTimer.cancelTask(waitIndex);
                contentView.removeAllViews();
                contentView.addView(resultSheet.getRootView());
                resultSheet.refresh();
                break;
            }
            // Clears data, popups and both tasks but leaves contentView unchanged.
            case DESTROY_SHOW_STATE: {
                testSheet.dismissAll();
                testSheet.setAnswerSheet((AnswerSheet) null);
                resultSheet.dismissPopups();
                resultSheet.setPaper((AnswerSheetTestResult) null);
                submitTimer.cancelTask(submitIndex);
                waitTimer.cancelTask(waitIndex);
                break;
            }
         }
    }

	public final void slotTestResultReceived() {
		// Only stores the result; the result page is put on screen by the RESULT_SHOW_STATE
		// branch.
		resultSheet.setPaper(answerSheetBinder.result);
	}
}
