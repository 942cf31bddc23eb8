/*
 * Drives the logged-in classroom home screen: a hand-raise toggle and five buttons whose clicks go
 * out through the public Signal fields with no arguments. initData hides each section whose
 * AppConfig.configState flag is not 1. The calls must come in order: initViews assigns rootView,
 * which initData reads; initData finds the buttons that bindEvents uses; and attachService sets
 * networkService, which refresh, release, the hand click and the unread-count slot read. The
 * service's signals are given this form and the names of its slot methods, and release passes them
 * only this form before dropping the service.
 */
package belrenor.ux.student.form;

import android.app.Activity;
import android.app.Service;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belrenor.classroom.client.R;
import belrenor.common.AppConfig;
import belrenor.liba.FrameHelper;
import belrenor.network.NetworkService;
import belrenor.util.NoTextImageBtn;

public final class ClassroomHomeLoggedForm extends FrameHelper {

	public belrenor.liba.Signal fileRecvCommand;
	public belrenor.liba.Signal fileSubmitCommand;
	public belrenor.liba.Signal messageCommand;
	public belrenor.liba.Signal quizResultCommand;
	public belrenor.liba.Signal quizResultBelrenorCommand;
	private NoTextImageBtn fileRecvButton;
	private NoTextImageBtn fileSubmitButton;
	private NoTextImageBtn handupButton;
	private NoTextImageBtn messageButton;
	private NoTextImageBtn quizResultButton;
	private NoTextImageBtn quizResultBelrenorButton;
	private TextView handupText;
	NetworkService networkService;

	public ClassroomHomeLoggedForm(Activity activity) {
		super(activity);
	}

	@Override
	public final void attachService(Service service) {
		networkService = ((NetworkService) service);
		// Each string must match a public slot method of this class exactly, with matching
		// parameters, or that slot is never reached by name.
		networkService.signalHandupChanged.a(this, "slotHandupChanged");
		networkService.signalUnreadCountChanged.a(this, "slotShowNewMsgHit");
		networkService.signalHandRaiseBlockChanged.a(this, "slotBlockHandRaise");
	}

	@Override
	public final void bindEvents() {
		handupButton.setOnClickListener(new HandupClickListener(this));
		messageButton.setOnClickListener(new MessageClickListener(this));
		fileRecvButton.setOnClickListener(new FileRecvClickListener(this));
		fileSubmitButton.setOnClickListener(new FileSubmitClickListener(this));
		quizResultButton.setOnClickListener(new QuizResultClickListener(this));
		quizResultBelrenorButton.setOnClickListener(new QuizResultBelrenorClickListener(this));
	}

	@Override
	public final void initData() {
		handupButton = (NoTextImageBtn) rootView.findViewById(R.id.btnHandup);
		messageButton = (NoTextImageBtn) rootView.findViewById(R.id.btnMessage);
		fileRecvButton = (NoTextImageBtn) rootView.findViewById(R.id.btnFileRecv);
		fileSubmitButton = (NoTextImageBtn) rootView.findViewById(R.id.btnFileSubmit);
		quizResultButton = (NoTextImageBtn) rootView.findViewById(R.id.btnQuizResult);
		quizResultBelrenorButton = (NoTextImageBtn) rootView.findViewById(R.id.btnQuizResultBelrenor);
		handupText = (TextView) rootView.findViewById(R.id.textHandup);
		messageButton.setOffset(new Point(
				resources.getDimensionPixelSize(R.dimen.sp62),
				resources.getDimensionPixelSize(R.dimen.sp40)));
		

		// 根据权限状态修改应用状态
		if (AppConfig.configState.fileRecv != 1) {
			((ViewGroup)rootView.findViewById(R.id.layoutFileRecv)).setVisibility(View.GONE);
		}

		// The submit section stays visible if either fileSubmit or fileUpload is 1; it is hidden
		// only when neither is.
		if (!(AppConfig.configState.fileSubmit == 1
				|| AppConfig.configState.fileUpload == 1)) {
			((ViewGroup)rootView.findViewById(R.id.layoutFileSubmit)).setVisibility(View.GONE);
		}

		if (AppConfig.configState.quizResult != 1) {
			((ViewGroup)rootView.findViewById(R.id.layoutQuizResult)).setVisibility(View.GONE);
		}
		if (AppConfig.configState.quizResultBelrenor != 1) {
			((ViewGroup)rootView.findViewById(R.id.layoutQuizResultBelrenor)).setVisibility(View.GONE);
		}

		if (AppConfig.configState.handup != 1) {
			((ViewGroup)rootView.findViewById(R.id.layoutHandup)).setVisibility(View.GONE);
		}
		if (AppConfig.configState.message != 1) {
			((ViewGroup)rootView.findViewById(R.id.layoutMessage)).setVisibility(View.GONE);
		}
	}

	@Override
	public final void initViews() {
		rootView = ((ViewGroup) inflater.inflate(
				R.layout.frm_classroom_home_logged, null));
	}

	@Override
	public final void release() {
		// Passes only this form to the same three signals that attachService gave it to, so the
		// two methods stay paired.
		networkService.signalHandupChanged.a(this);
		networkService.signalUnreadCountChanged.a(this);
		networkService.signalHandRaiseBlockChanged.a(this);
		// After this, refresh, slotShowNewMsgHit and the hand click need attachService to run
		// again before they can be used.
		networkService = null;
	}

	@Override
	public final void refresh() {
		Log.d("belrenor", "FrmClassroomHomeLogged, restoreUi()");
		// Reads the hand state back from the service, so the button matches it after the form is
		// shown again.
		updateHandupState(networkService.isHandup());
	}

	@Override
	public final void setupWindow() {
	}

	/**
	 * Blocking disables the button and forces the lowered-hand look without changing the service's
	 * state; unblocking only re-enables it, so the shown state is corrected on the next
	 * slotHandupChanged or refresh.
	 */
	public final void slotBlockHandRaise(Boolean blockHandUp) {
		handupButton.setEnabled(!blockHandUp);
		if (blockHandUp) {
			updateHandupState(false);
		}
	}

	public final void slotHandupChanged(Boolean handup) {
		// Hands the state to HandupChangedRunnable so that updateHandupState runs on the UI
		// thread.
		activity.runOnUiThread(new HandupChangedRunnable(this, handup));
	}

	public final void slotShowNewMsgHit() {
		// Counts 1 to 9 each get their own overlay, 0 clears it by passing 0, and any other value
		// (for example 12, or a negative count) falls to new_message_m.
		switch (networkService.getUnreadMessageCount()) {
		case 0:
			messageButton.setOverlayImage(0);
			break;
		case 1:
			messageButton.setOverlayImage(R.drawable.new_message_1);
			break;
		case 2:
			messageButton.setOverlayImage(R.drawable.new_message_2);
			break;
		case 3:
			messageButton.setOverlayImage(R.drawable.new_message_3);
			break;
		case 4:
			messageButton.setOverlayImage(R.drawable.new_message_4);
			break;
		case 5:
			messageButton.setOverlayImage(R.drawable.new_message_5);
			break;
		case 6:
			messageButton.setOverlayImage(R.drawable.new_message_6);
			break;
		case 7:
			messageButton.setOverlayImage(R.drawable.new_message_7);
			break;
		case 8:
			messageButton.setOverlayImage(R.drawable.new_message_8);
			break;
		case 9:
			messageButton.setOverlayImage(R.drawable.new_message_9);
			break;
		default:
			messageButton.setOverlayImage(R.drawable.new_message_m);
			break;
		}
	}

	/**
	 * A raised hand shows the hand-down image and drop-hand text, so the button offers the
	 * opposite action; for example, true gives classroom_handdown_function. The image is set only
	 * when it differs from the current one.
	 */
	void updateHandupState(boolean handup) {
		int nResId = handup ? R.drawable.classroom_handdown_function
				: R.drawable.classroom_handup_function;
		if (nResId != handupButton.getImageResId()) {
			handupButton.setImageResource(nResId);
		}
		handupButton.setChecked(handup);
		handupText.setText(handup ? R.string.frm_classroom_home_drop_hand
				: R.string.frm_classroom_home_raise_hand);
	}
}
