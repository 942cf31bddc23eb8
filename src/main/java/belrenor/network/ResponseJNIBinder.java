/*
 * Bridges a native response (quick-answer) engine and the Android service. Native code calls
 * JNICTJNativeNotify with an event index and a little-endian payload; the method decodes it,
 * updates the public state fields, and fires the matching Signal so listeners can react. Calls in
 * the other direction go through the static native methods, which open and close the passive
 * broadcast and monitor channels. subFunction records which channel is open so that
 * stopSubFunction and release know which one to close.
 */
package belrenor.network;

import android.content.Intent;
import android.os.Build;
import belrenor.liba.Signal;
import android.view.Gravity;
import android.widget.Toast;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.util.BlackScreenController;
import belrenor.util.OverlayWindow;
import belrenor.ux.student.form.MainActivity;
import belrenor.ux.student.response.FloatingWindowController;
import belrenor.ux.student.response.MiniClockView;

/**
 * 抢答功能
 */
public class ResponseJNIBinder {

	static {
		// Runs once when the class is loaded, so the library is in place before any native method
		// below is called.
		System.loadLibrary("Response");
	}

	/**
	 * Refreshed from the Wi-Fi or Ethernet interface on every NEV_RESPONSE_START and compared with
	 * questionId to decide whether this device shows the answering panel.
	 */
	public int deviceId;					// 本机 IP
	public ProcessStatusInfo responseConfig;// 抢答设置消息包
	public ResponseRequestType questionType;// 抢答目的
	public int questionId;					// 抢答问题 ID
	public String answerContent;			// 抢答答案(文本)
	public ResponseState responseState;		// 抢答状态
	/**
	 * Cleared when the state becomes RESP_PREPARING, and set by RESP_FINISHED, by the first answer
	 * result, or by an enter-answer student packet.
	 */
	public boolean finished;				// 抢答是否结束
	/**
	 * Written from three sources: the state packet for non-enter-answer types, the student packet
	 * in enter-answer mode, and the answer result.
	 */
	public boolean answerEnabled;			// 抢答是否允许
	public ResponseSubFunction subFunction;	// 广播、监控状态
	private boolean systemUiPresent;		// 系统界面包是否存在
    public int studentRank;					// 学生端座位号
    public int studentCode;					// 学生端代号
    public int studentGroup;				// 学生端组号
	// 广播端口
	public BroadcastActiveJNIBinder mBroadcastActiveJNIBinder;
    public BroadcastPassiveJNIBinder mBroadcastPassiveJNIBinder;
	// 截屏和发送工具类
	public ScreenCapJNIBinder mScreenCapJNIBinder;
	public SimulateJNIBinder mSimulateJNIBinder;
	// 回调函数
    public Signal startSignal = new Signal(new Class[0]),
    		 stopSignal = new Signal(new Class[0]), 
    		 thinkingTimeNotifier = new Signal(IntPairPacket3.class),
    		 answeringTimeNotifier = new Signal(IntPairPacket3.class),
    		 stateChangedNotifier = new Signal(new Class[0]),
    		 studentInfoNotifier = new Signal(new Class[0]), 
    		 monitorStartNotifier = new Signal(new Class[0]),
    		 monitorStopNotifier = new Signal(new Class[0]), 
    		 modifyParamsSignal = new Signal(new Class[0]), 
    		 answerResultNotifier = new Signal(new Class[0]);

	// 抢答时间面板
	private FloatingWindowController responseSession;
	/**
	 * Its view is the content placed in responseSession when the floating panel is shown.
	 */
	private MiniClockView responseClock;
	// 管理
	private final NetworkService networkService;
	
	// 构造函数
	public ResponseJNIBinder(NetworkService service, ScreenCapJNIBinder scjb, SimulateJNIBinder sjb) {
		networkService = service;
		responseConfig = new ProcessStatusInfo();
		questionType = ResponseRequestType.RDQT_FIRST_TO_ANSWER;
		responseState = ResponseState.RESP_IDLE;
		subFunction = ResponseSubFunction.RESPONSE_SUB_FUNCTION_NULL;
		mBroadcastActiveJNIBinder = new BroadcastActiveJNIBinder(service);
		mBroadcastPassiveJNIBinder = new BroadcastPassiveJNIBinder(service);
		mScreenCapJNIBinder = scjb;
		mSimulateJNIBinder = sjb;
		// Checked once here; the monitor-start branch uses it to decide whether to send the user
		// to the home screen.
		systemUiPresent = MainActivity.isPackageInstalled(service, "com.android.systemui");
		deviceId = BlackScreenController.getInterfaceIp(BlackScreenController.findWifiOrEthInterface());
		responseSession = new FloatingWindowController();
		responseClock = new MiniClockView(networkService);
	}

	// --------------------- JNI接口声明: C++调用Java -------------------------
	public void JNICTJNativeNotify(int commandId, byte[] commandData) {
		// commandId is treated as a ResponseEvent ordinal, so the enum order must match the native
		// numbering; out-of-range ids are dropped silently.
		ResponseEvent[] events = ResponseEvent.values();
		if (commandId < 0 || commandId >= events.length) {
			return;
		}
		switch (events[commandId]) {
		case NEV_RESPONSE_START:// 开启抢答流程
            if (null != networkService) {
    			deviceId = BlackScreenController.getInterfaceIp(BlackScreenController.findWifiOrEthInterface());
            }
            // 向所有学生端请求信息
            JNIJTCRequestClientInfo();
            // 保存设置包
            responseConfig.readFrom(commandData);
    		// Fired after readFrom, so listeners already see the new responseConfig.
    		startSignal.a(new Object[0]);
			break;
		case NEV_RESPONSE_STOP:// 停止抢答流程
			// 先停止附属流程
			stopSubFunction();
            // 强制改变状态为: 未开始状态
			responseState = ResponseState.RESP_IDLE;
			// Fired only after any broadcast or monitor channel is closed and the state is forced
			// to idle.
			stopSignal.a(new Object[0]);
			break;
		case NEV_RESPONSE_STATE_CHANGED:// 抢答状态改变
            ResponseInfoPacket infoPacket = new ResponseInfoPacket();
            // The payload is six 4-byte little-endian ints (the fifth skipped) followed by a
            // 64-byte fixed string; a shorter array makes getInt throw BufferUnderflowException.
            ByteBuffer infoBuffer = ByteBuffer.wrap(commandData);
            infoBuffer.order(ByteOrder.LITTLE_ENDIAN);
            infoPacket.code = infoBuffer.getInt();
            infoPacket.count = infoBuffer.getInt();
            infoPacket.index = infoBuffer.getInt();
            infoPacket.total = infoBuffer.getInt();
            infoBuffer.getInt();
            infoPacket.elapsed = infoBuffer.getInt();
            infoPacket.text = OverlayWindow.readFixedString(infoBuffer, 64);
            // 保存问题类型
            ResponseRequestType[] requestTypes = ResponseRequestType.values();
            // An unknown question type ends the event before any field is written.
            if (infoPacket.index < 0 || infoPacket.index >= requestTypes.length) {
                break;
            }
            // These fields are stored even when the state check below ends the event early, so
            // they can change without stateChangedNotifier firing.
            questionType = requestTypes[infoPacket.index];
            // The elapsed slot carries the id later compared with deviceId.
            questionId = infoPacket.elapsed;
            answerContent = infoPacket.text;
            // 非填写答案类型: total 表示是否允许
            if (questionType != ResponseRequestType.RDQT_ENTER_AN_ANSWER) {
                // In enter-answer mode answerEnabled is left alone here and comes from the
                // student-info packet instead.
                answerEnabled = (infoPacket.total != 0);
            }
			// 状态变化校验
			if (infoPacket.code == infoPacket.count) {
				// 未发生变化
				break;
			}
			// count is the new state ordinal; an out-of-range value leaves responseState and the
			// panel unchanged.
			ResponseState[] states = ResponseState.values();
			if (infoPacket.count < 0 || infoPacket.count >= states.length) {
				break;
			}
			// 关闭悬浮窗
	        responseSession.hide();
			// 更新状态
			responseState = states[infoPacket.count];
            // RESP_PREPARING starts a new round by clearing both flags, which re-arms the
            // answer-result handler. RESP_FINISHED sets finished so that a later result is
            // ignored.
            switch (responseState) {
            case RESP_PREPARING:    // 倒计时开始
                // 预备，初始化数据
                answerEnabled = false;
                finished = false;
                break;
            case RESP_FINISHED:
                // 抢答结束
                finished = true;
                break;
            default:
                break;
            }
			stateChangedNotifier.a(new Object[0]);
			break;
		case NEV_RESPONSE_THINKING_TIME:    // 抢答思考时间
            IntPairPacket3 thinkingTimePacket = new IntPairPacket3();
            // first and second are used as milliseconds below; for example, first 30000 and second
            // 12500 give 17500 / 1000 = 17 seconds, with the remainder truncated.
            thinkingTimePacket.readFrom(commandData);
            thinkingTimeNotifier.a(new Object[]{thinkingTimePacket});
			break;
		case NEV_RESPONSE_ANSWERING_TIME:   // 抢答答题时间
            IntPairPacket3 timePacket = new IntPairPacket3();
            timePacket.readFrom(commandData);
            // 显示时间
            if (questionType == ResponseRequestType.RDQT_FIRST_TO_DEMO) {
                // Only the device whose id matches the question shows the panel, and only when the
                // controller has no view yet, so repeated time events do not show it again.
                if (questionId == deviceId && responseSession.getView() == null) {
                    // 显示未答题悬浮窗
                    responseSession.show(networkService, responseClock.getView());
                }
                // The clock is updated in demo mode on every device, even where the panel is not
                // shown.
                responseClock.setSeconds((timePacket.first - timePacket.second) / 1000);
            }
            answeringTimeNotifier.a(new Object[]{timePacket});
			break;
		case NEV_RESPONSE_ANSWER_RESULT:    // 抢答最终结果
			// Only the first result after RESP_PREPARING is applied; later results are dropped
			// until finished is cleared again.
			if (!finished) {
                FlagPacket flagPacket = new FlagPacket();
                ByteBuffer flagBuffer = ByteBuffer.wrap(commandData);
                flagBuffer.order(ByteOrder.LITTLE_ENDIAN);
                // The first int of the payload, if nonzero, means answering is allowed.
                flagPacket.enabled = (flagBuffer.getInt() != 0);
                finished = true;
                answerEnabled = flagPacket.enabled;
                answerResultNotifier.a(new Object[0]);
			}
            break;
		case NEV_RESPONSE_CMD_MODIFY_PARAMS:    // 其他助教端修改设置
            // Refills the existing config object rather than replacing it, unlike
            // setResponseConfig.
            responseConfig.readFrom(commandData);
            modifyParamsSignal.a(new Object[0]);
			break;
		case NEV_RESPONSE_CMD_STUDENT_INFO:     // 学生端信息更新(响应)
            ParamsPacket paramsPacket = new ParamsPacket();
            // The layout is seven little-endian ints with the second skipped. The fields are
            // reused: width becomes the seat rank, height the code, and left the group.
            ByteBuffer paramsBuffer = ByteBuffer.wrap(commandData);
            paramsBuffer.order(ByteOrder.LITTLE_ENDIAN);
            paramsPacket.mode = paramsBuffer.getInt();
            paramsBuffer.getInt();
            paramsPacket.left = paramsBuffer.getInt();
            paramsPacket.width = paramsBuffer.getInt();
            paramsPacket.height = paramsBuffer.getInt();
            paramsPacket.top = paramsBuffer.getInt();
            paramsPacket.duration = paramsBuffer.getInt();
            // 保存学生端信息
            studentRank = paramsPacket.width;
            studentCode = paramsPacket.height;
            studentGroup = paramsPacket.left;
            // 填写答案模式下保存状态
            if (paramsPacket.mode == StudentPacketType.STUDENT_PACKET_ENTER_AN_ANSWER.ordinal()) {
    			// 是否结束: top
    			finished = (paramsPacket.top == 1);
    			// 是否允许: duration
                answerEnabled = (paramsPacket.duration == 1);
            }
            studentInfoNotifier.a(new Object[0]);
			break;
		case NEV_RESPONSE_CMD_MONITOR_START:    // 监控流程开启
            // 开启监控
            JNIJTCStartMonitorPassive(commandData);
            subFunction = ResponseSubFunction.RESPONSE_SUB_FUNCTION_MONITOR;
            monitorStartNotifier.a(new Object[0]);
            // On Lollipop and later, with system UI present and no screen capture running, the
            // user stays where they are. In every other case the home screen is launched.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (systemUiPresent && !mScreenCapJNIBinder.isCapturing()) {
                	break;
                }
            }
            // 回到桌面
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // NEW_TASK is needed because the activity is started from a Service context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            networkService.startActivity(intent);
			break;
		case NEV_RESPONSE_CMD_MONITOR_STOP:     // 监控流程停止
			// 停止监控
            JNIJTCStopMonitorPassive();
            subFunction = ResponseSubFunction.RESPONSE_SUB_FUNCTION_NULL;
            monitorStopNotifier.a(new Object[0]);
            // 回到主界面
            Intent secondaryIntent = new Intent(networkService, MainActivity.class);
            secondaryIntent.addFlags(
                    Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                  | Intent.FLAG_ACTIVITY_NEW_TASK);  // 新建并开启1个Task来装载打开的Activity
            networkService.startActivity(secondaryIntent);
			break;
		case NEV_RESPONSE_CMD_BROADCAST_START:  // 广播流程开启
			// 开启广播
            JNIJTCStartBroadcastPassive(commandData);
            subFunction = ResponseSubFunction.RESPONSE_SUB_FUNCTION_BROADCAST;
            // Broadcast reuses the monitor notifiers, so listeners must read subFunction to tell
            // the two apart.
            monitorStartNotifier.a(new Object[0]);
			break;
		case NEV_RESPONSE_CMD_BROADCAST_STOP:   // 广播流程停止
			// 停止广播
            JNIJTCStopBroadcastPassive();
            subFunction = ResponseSubFunction.RESPONSE_SUB_FUNCTION_NULL;
            // Fires the same stop notifier as monitor stop.
            monitorStopNotifier.a(new Object[0]);
			break;
		default:
			break;
		}
	}
	// -------------------------------------------------------------------

	// 弹框提示
	private void showToastById(int resId) {
		// The toast is centred on screen and uses the application context of the service.
		String text = networkService.getResources().getString(resId);
		Toast toast = Toast.makeText(networkService.getApplicationContext(), text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	// 弹框提示
	private void showToast(String text) {
		Toast toast = Toast.makeText(networkService.getApplicationContext(), text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	// 设置参数设置
	private void setResponseConfig(ProcessStatusInfo ptType) {
		// Replaces the reference itself, so holders of the old object keep the previous settings.
		responseConfig = ptType;
	}
	// 停止附属流程
	private void stopSubFunction() {
		// Only the channel recorded in subFunction is closed. The monitor branch also hides the
		// floating panel.
		if (subFunction == ResponseSubFunction.RESPONSE_SUB_FUNCTION_BROADCAST) {
			// 停止广播
            JNIJTCStopBroadcastPassive();
		} else if (subFunction == ResponseSubFunction.RESPONSE_SUB_FUNCTION_MONITOR) {
			// 停止监控
            JNIJTCStopMonitorPassive();
			// 关闭悬浮窗
	        responseSession.hide();
		}
		// Reset unconditionally, so a second call, or release after a stop event, makes no native
		// call.
		subFunction = ResponseSubFunction.RESPONSE_SUB_FUNCTION_NULL;
	}
	// --------------------- JNI接口声明: Java调用C++ --------------------
    // 向所有学生机请求所有信息
    public native static void JNIJTCRequestClientInfo();
	// 启动抢答
    public native static void JNIJTCAnswerQuestion(int deviceId, String shortAnswer);
	// 开启广播被动通讯端
    public native static void JNIJTCStartBroadcastPassive(byte[] portData);
    // 停止广播通讯
    public native static void JNIJTCStopBroadcastPassive();
	// 开启监控被动通讯端
    public native static void JNIJTCStartMonitorPassive(byte[] portData);
    // 停止监控通讯
    public native static void JNIJTCStopMonitorPassive();
	// 释放
	public final void release() {
		// 关闭其他端口工作模式
        stopSubFunction();
	}
}
