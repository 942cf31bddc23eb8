/*
 * Connects a native answer-sheet library, loaded when the class initialises, to signal-based Java
 * code. Outgoing calls go through the static JNIJTC natives, which the slot methods wrap: answers,
 * the working question and submission. Incoming events reach the JNICTJ methods, which update the
 * shared showState, answerSheet and result fields and emit signals. JNICTJNativeNotify drives the
 * state flow from start, through paper arrival, testing, submitting and result, to destroy. The
 * START event creates the TaskScheduler, so timer calls need it to come first. Task id 0 is the
 * local countdown, and native timer ids are stored shifted up by one.
 */
package belrenor.network;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import belrenor.liba.KeyValueStore;
import belrenor.liba.Signal;
import android.util.Log;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import belrenor.common.AppConfig;
import belrenor.common.FileQuizResultDb;
import belrenor.common.FileRecvDbConfig;
import belrenor.common.IntCallback;
import belrenor.common.TaskScheduler;
import belrenor.ux.student.answersheet.AnswerRecord;
import belrenor.ux.student.answersheet.AnswerSheet;
import belrenor.ux.student.answersheet.AnswerSheetCodec;
import belrenor.ux.student.answersheet.AnswerSheetFiles;
import belrenor.ux.student.answersheet.AnswerSheetTestResult;
import belrenor.ux.student.answersheet.AnswerSheetUtil;
import belrenor.ux.student.answersheet.BlankItem;
import belrenor.ux.student.answersheet.ImageBuffer;
import belrenor.ux.student.answersheet.RecordReader;

/**
 * As the IntCallback, onValueChanged receives each tick of the TaskScheduler created on START, and
 * the task id tells it whether to run the countdown or native timer feedback.
 */
public class AnswerSheetJNIBinder implements IntCallback {

	private static int version = 1;
	/**
	 * Carries a question id and the answer bytes, and is connected to slotSetAnswer in the
	 * constructor.
	 */
	public final Signal setAnswerSignal = new Signal(Integer.class, ImageBuffer.class);
	public final Signal setWorkingQuestionSignal = new Signal(Integer.class);
	public final Signal submitSignal = new Signal(new Class[0]);
	/**
	 * Cleared on START, then replaced when a paper arrives or is restored from the cache file.
	 */
	public AnswerSheet answerSheet;
	private byte[] answerSheetGuid;
	/**
	 * Only assigned when a result event carries flag 1 and the temporary result file can be read.
	 */
	public AnswerSheetTestResult result;
	/**
	 * Emitted once at the end of JNICTJNativeNotify when showState differs from its value on
	 * entry, and also when the countdown expires.
	 */
	public final Signal stateChangedSignal = new Signal(new Class[0]);
	private final NetworkService networkService;
	public final Signal startSignal = new Signal(new Class[0]);
	public final Signal destroySignal = new Signal(new Class[0]);
	public final Signal countdownSignal = new Signal(Integer.class);
	public final Signal paperArrivedSignal = new Signal(new Class[0]);
	public final Signal refreshAnswerSignal = new Signal(new Class[0]);
	public final Signal resultSignal = new Signal(new Class[0]);
	public final Signal stopSignal = new Signal(new Class[0]);
	/**
	 * Cleared on START, while resultData is cleared each time a result is parsed.
	 */
	public Map<String, Object> sessionData = new HashMap<String, Object>();
	public Map<String, Object> resultData = new HashMap<String, Object>();
	private int remainingSeconds = 0;// 设置试卷提交剩余时间
	/**
	 * Replaced by a copy of the SET_ID payload, so its length follows the payload rather than
	 * staying at 6.
	 */
	public byte[] examId = new byte[6];
	public ShowState showState = ShowState.INIT_SHOW_STATE;
	/**
	 * Null until the START event builds it, so every method that touches the timer needs START to
	 * have happened first.
	 */
	private TaskScheduler timer;
	/**
	 * A Handler built with a Callback binds to the Looper of the constructing thread, so the
	 * binder must be created on a thread that has one.
	 */
	private Handler handler;
	private static int sequenceCounter;
	static {
		// Runs once at class initialisation, so the natives are bound before any instance exists.
		System.loadLibrary("AnswerSheet");
	}

	public AnswerSheetJNIBinder(NetworkService service) {
		this.handler = new Handler(new AnswerSheetMessageCallback(this));
		this.remainingSeconds = 0;
		this.examId = new byte[6];
		this.showState = ShowState.INIT_SHOW_STATE;
		this.networkService = service;
		// Each string matches the name of a slot method declared below, spelling included, so
		// renaming a slot means changing its string too.
		setAnswerSignal.a(this, "slotSetAnswer");
		setWorkingQuestionSignal.a(this, "slotSetWorkingQustion");
		submitSignal.a(this, "slotSubmit");
		// Builds the same directory layout as initPaths.
		String path = AppConfig.appDataPath;
		AppConfig.ensureDirectory(path + "/Quiz");
		AnswerSheetUtil.xmlRootName = (path + "/Quiz/AnswerSheet");
		AppConfig.ensureDirectory(AnswerSheetUtil.xmlRootName);
		AnswerSheetUtil.xmlItemName = (AnswerSheetUtil.xmlRootName + "/" + "AnswerSheetTest");
		AppConfig.ensureDirectory(AnswerSheetUtil.xmlItemName);
		AnswerSheetUtil.xmlGroupName = (AnswerSheetUtil.xmlRootName + "/" + "Temp");
		AppConfig.ensureDirectory(AnswerSheetUtil.xmlGroupName);
		AnswerSheetUtil.xmlExtraName = (AnswerSheetUtil.xmlRootName + "/" + "TestResult");
		AppConfig.ensureDirectory(AnswerSheetUtil.xmlExtraName);
		String tempPath = AnswerSheetUtil.xmlRootName + "/" + "AnswerSheetTemp";
		AppConfig.ensureDirectory(tempPath);
		AnswerSheetUtil.xmlSubName = (tempPath + "/" + "QuizPaperImageTemp");
		AppConfig.ensureDirectory(AnswerSheetUtil.xmlSubName);
		// These two are paths to single files, the cached paper and the saved answers, so they are
		// not created as directories.
		AnswerSheetUtil.xmlValueName = (AnswerSheetUtil.xmlRootName + "/" + "ReceviedQuizPaper");
		AnswerSheetUtil.xmlOptionName = (AnswerSheetUtil.xmlRootName + "/" + "Answers");
	}

	private static native String JNIJTCGetTestGuid();

	private static native byte[] JNIJTCGetTestGuidByte();

	private static native int JNIJTCGetWorkingQuestionId();

	private static native void JNIJTCMainTimeFeedback(int timerId);

	/**
	 * Package-private, unlike the other natives, so other classes in this package can send
	 * feedback.
	 */
	static native void JNIJTCPostMessageFeedback(int eventType, int objectId, int extraId);

	private static native void JNIJTCRecvResult();

	private static native void JNIJTCResultReceived();

	private static native void JNIJTCSetAnswer(int questionId, int length, byte[] answerData);

	private static native void JNIJTCSetAnswerCompleted(int paperId);

	private static native void JNIJTCSetWorkingQuestion(int paperId);

	private static native void JNIJTCStopResult();

	private static native void JNIJTCSubmit();

	public static void stopResult() {
		JNIJTCStopResult();
	}

	/**
	 * Stores one received-file record under a random UUID: file name, path, current time in
	 * milliseconds and the current channel name. The adds must happen between open and close. The
	 * same steps appear inline in the result branch.
	 */
	private void sendAnswerRecord(String name, String path) {
		FileQuizResultDb result = new FileQuizResultDb(UUID.randomUUID().toString());
		KeyValueStore message = new KeyValueStore(networkService, result, true);
		message.open();
		message.add(FileQuizResultDb.fileNameKey, name, true);
		message.add(FileQuizResultDb.filePathKey, path, true);
		Calendar calendar = Calendar.getInstance();
		message.add(FileRecvDbConfig.fileDateKey, Long.toString(calendar.getTimeInMillis()), true);
		message.add(FileRecvDbConfig.fileFromTeacherKey, networkService.getCurrentChannelName(), true);
		message.close();
	}

	private static int getWorkingQuestionId() {
		return JNIJTCGetWorkingQuestionId();
	}

	/**
	 * The boolean from delete is ignored, so a failed delete leaves the old cached paper in place.
	 */
	private static void deleteCachedPaper() {
		File file = new File(AnswerSheetUtil.xmlValueName);
		if (file.exists()) {
			file.delete();
		}
	}

	private static void deleteAnswerFiles() {
		File file = new File(AnswerSheetUtil.xmlOptionName);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * The static twin of the constructor's path setup. It sets the same AnswerSheetUtil fields to
	 * the same paths.
	 */
	private static void initPaths() {
		String path = AppConfig.appDataPath;
		AppConfig.ensureDirectory(path + "/Quiz");
		AnswerSheetUtil.xmlRootName = (path + "/Quiz/AnswerSheet");
		AppConfig.ensureDirectory(AnswerSheetUtil.xmlRootName);
		AnswerSheetUtil.xmlItemName = (AnswerSheetUtil.xmlRootName + "/" + "AnswerSheetTest");
		AppConfig.ensureDirectory(AnswerSheetUtil.xmlItemName);
		AnswerSheetUtil.xmlGroupName = (AnswerSheetUtil.xmlRootName + "/" + "Temp");
		AppConfig.ensureDirectory(AnswerSheetUtil.xmlGroupName);
		AnswerSheetUtil.xmlExtraName = (AnswerSheetUtil.xmlRootName + "/" + "TestResult");
		AppConfig.ensureDirectory(AnswerSheetUtil.xmlExtraName);
		String tempPath = AnswerSheetUtil.xmlRootName + "/" + "AnswerSheetTemp";
		AppConfig.ensureDirectory(tempPath);
		AnswerSheetUtil.xmlSubName = (tempPath + "/" + "QuizPaperImageTemp");
		AppConfig.ensureDirectory(AnswerSheetUtil.xmlSubName);
		AnswerSheetUtil.xmlValueName = (AnswerSheetUtil.xmlRootName + "/" + "ReceviedQuizPaper");
		AnswerSheetUtil.xmlOptionName = (AnswerSheetUtil.xmlRootName + "/" + "Answers");
	}

	/**
	 * Native ids are shifted up by one so they never collide with countdown task 0. onValueChanged
	 * subtracts the one again, so native id 0 becomes task 1 and comes back as feedback 0.
	 */
	public void JNICTJCreateTimer(int paramInt1, int paramInt2) {
		this.timer.scheduleTask(paramInt1 + 1, paramInt2, true);
	}

	/**
	 * eventCode indexes AnswerSheetEvent.values() directly, so the order of the enum constants
	 * must match the native codes, and an out-of-range code throws ArrayIndexOutOfBoundsException.
	 */
	public void JNICTJNativeNotify(int eventCode, byte[] data) {
		ShowState previousState = this.showState;

		switch (AnswerSheetEvent.values()[eventCode]) {
		case NEV_ANSWERSHEET_ARRIVED:
			ByteBuffer buffer = ByteBuffer.wrap(data);
			this.showState = ShowState.TESTING_SHOW_STATE;
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			// Starts countdown task 0 with a 1000 ms period. remainingSeconds is zeroed here and
			// set later by JNICTJStartTimeCount.
			this.timer.scheduleTask(0, 1000, true);
			this.remainingSeconds = 0;
			break;
		// The first little-endian int of the payload is a flag. Only 1 triggers copying the
		// temporary result file into TestResult, parsing it, emitting resultSignal, acknowledging
		// to native and recording the file.
		case NEV_ANSWERSHEET_RESULT_ARRIVED:
			ByteBuffer buffer2 = ByteBuffer.wrap(data);
			buffer2.order(ByteOrder.LITTLE_ENDIAN);
			int resultFlag = buffer2.getInt();
			if (resultFlag == 1) {
				ImageBuffer buffer3 = new ImageBuffer();
				// 读临时模板文件
				int f = BlankItem.readFileBytes(buffer3, AnswerSheetUtil.xmlGroupName + "/" + ".testresulttemp");
				// A zero return from readFileBytes skips the whole block, leaving the state
				// unchanged.
				if (f != 0) {
					String strPath = AnswerSheetUtil.xmlExtraName + "/" + BlankItem.randomFileName(null);
					Log.i("AnswerSheetJNIBinder", "NEV_ANSWERSHEET_RESULT_ARRIVED strPath: " + strPath);
					BlankItem.writeBytes(buffer3.buffer, buffer3.length, strPath);
					result = new AnswerSheetTestResult();
					AnswerSheetFiles.openFile(result, strPath);
					this.resultSignal.a(new Object[0]);
					this.resultData.clear();
					this.showState = ShowState.RESULT_SHOW_STATE;
					JNIJTCResultReceived();

					// The local FileQuizResultDb declared next shadows the result field, so the
					// field must be read on this line before it.
					String sheetName = this.result.getAnswerSheet().getSheetName();
					FileQuizResultDb result = new FileQuizResultDb(UUID.randomUUID().toString());
					KeyValueStore message = new KeyValueStore(networkService, result, true);
					message.open();
					message.add(FileQuizResultDb.fileNameKey, sheetName, true);
					message.add(FileQuizResultDb.filePathKey, strPath, true);
					Calendar calendar = Calendar.getInstance();
					message.add(FileRecvDbConfig.fileDateKey, Long.toString(calendar.getTimeInMillis()), true);

					message.add(FileRecvDbConfig.fileFromTeacherKey, networkService.getCurrentChannelName(), true);
					message.close();
				}
			}
			break;

		// Cancels the countdown, then every remaining task.
		case NEV_ANSWERSHEET_STOP_RESULT_ARRIVED:
			this.showState = ShowState.DESTROY_SHOW_STATE;
			this.destroySignal.a(new Object[0]);
			timer.cancelTask(0);
			timer.cancelAll();
			break;

		// The only place the timer is created. The sheet and session data are reset so the new
		// quiz starts empty.
		case NEV_FUNCTION_ANSWERSHEET_START:
			this.showState = ShowState.INIT_SHOW_STATE;
			this.startSignal.a(new Object[0]);
			this.answerSheet = null;
			this.sessionData.clear();
			this.timer = new TaskScheduler(this);
			Log.d("answersheet", "JNICTJNativeNotify NEV_FUNCTION_ANSWERSHEET_START");
			break;

		case NEV_FUNCTION_ANSWERSHEET_STOP:
			// A stop that arrives while a result is on screen is ignored, so the result view stays
			// up.
			if (ShowState.RESULT_SHOW_STATE == this.showState) {
				// do nothing
			} else {
				this.showState = ShowState.DESTROY_SHOW_STATE;
				this.destroySignal.a(new Object[0]);
				this.stopSignal.a(new Object[0]);
				timer.cancelTask(0);
				timer.cancelAll();
			}
			break;

		case NEV_ANSWERSHEET_SUBMITED:
			this.showState = ShowState.SUBMITED_SHOW_STATE;
			break;

		case NEV_ANSWERSHEET_SUBMITCMD_ARRIVED:
			this.showState = ShowState.SUBMITING_SHOW_STATE;
			break;

		// The flag works as in the result branch. With flag 1 the old cached paper and answers are
		// deleted before the new paper is loaded from the temporary file.
		case NEV_ANSWERSHEET_QUIZ_PAPER_ARRIVED:
			ByteBuffer byteBuffer = ByteBuffer.wrap(data);
			byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
			int paperFlag = byteBuffer.getInt();
			if (paperFlag == 1) {
				deleteCachedPaper();
				deleteAnswerFiles();
				AnswerSheet paperModel = new AnswerSheet();
				byte[] guid = JNIJTCGetTestGuidByte();
				ImageBuffer paperBuffer = new ImageBuffer();
				AnswerSheetFiles.loadAndConvert(paperModel, paperBuffer, AnswerSheetUtil.xmlGroupName + "/" + ".quizpapertemp",
						guid, false);
				if (paperBuffer.length > 0) {
					AnswerSheet answerSheetModel = new AnswerSheet();
					AnswerSheetCodec.decodeSheet(new byte[16], answerSheetModel,
							new RecordReader(paperBuffer.buffer, paperBuffer.length), 3);
					AnswerRecord paperFile = new AnswerRecord();
					paperFile.guid = JNIJTCGetTestGuidByte();
					// Elapsed milliseconds since boot, truncated to an int.
					paperFile.index = (int) SystemClock.elapsedRealtime();
					String paperFilePath = AnswerSheetUtil.xmlValueName;
					ImageBuffer imageBuffer = new ImageBuffer();
					Boolean f = AnswerSheetCodec.encodeBasicSheet(imageBuffer, answerSheetModel);
					if (f) {
						ImageBuffer paperFileData = new ImageBuffer();

						// The header is a 16-byte guid plus a 4-byte index, 20 bytes in all. For a
						// 100-byte sheet the buffer is 120 bytes: guid at 0–15, index at 16–19 and
						// the sheet from 20. The QUIZ_PAPER_EXIST branch skips exactly these 20
						// bytes.
						paperFileData.length = 24 - 4 + imageBuffer.length;
						paperFileData.buffer = new byte[paperFileData.length];
						ByteBuffer buffers = ByteBuffer.wrap(paperFileData.buffer);
						buffers.order(ByteOrder.LITTLE_ENDIAN);
						buffers.order(ByteOrder.LITTLE_ENDIAN);
						buffers.put(paperFile.guid);
						buffers.putInt(paperFile.index);
						// Copies the whole array, so it must be exactly imageBuffer.length long or
						// put throws BufferOverflowException.
						buffers.put(imageBuffer.buffer);
						BlankItem.writeBytes(paperFileData.buffer, paperFileData.length, paperFilePath);
					}
					// The sheet is published and testing begins whether or not encoding succeeded;
					// only the cache write depends on f.
					answerSheet = answerSheetModel;
					this.paperArrivedSignal.a(new Object[0]);
					this.showState = ShowState.TESTING_SHOW_STATE;
				}
			}
			break;

		case NEV_ANSWERSHEET_REFRESH_ANSWER:
			this.refreshAnswerSignal.a(new Object[0]);
			break;

		// Restores the paper from the cache file, plus saved answers if present. Missing paths are
		// only logged, and the early returns leave showState untouched.
		case NEV_ANSWERSHEET_QUIZ_PAPER_EXIST:
			AnswerSheet answerSheetModel = new AnswerSheet();
			if (AnswerSheetUtil.xmlValueName == null) {
				Log.d("belrenor_as", "DataStruct.gPaperCacheFile == null");
			}
			if (AnswerSheetUtil.xmlOptionName == null) {
				Log.d("belrenor_as", "DataStruct.gQuizAnswersFloder == null");
			}
			String string1 = AnswerSheetUtil.xmlValueName;
			String string2 = AnswerSheetUtil.xmlOptionName;
			ImageBuffer paperBuffer = new ImageBuffer();
			int readPaperCacheFile = BlankItem.readFileBytes(paperBuffer, string1);
			if (readPaperCacheFile == 0) {
				return;
			}
			ImageBuffer answerSheetBuffer = new ImageBuffer();
			BlankItem.readFileBytes(answerSheetBuffer, string2);
			int buf1Length = paperBuffer.length;
			// skip the 20-byte header (guid and index) written in front of the cached paper
			byte[] cutPaperBuffer = Arrays.copyOfRange(paperBuffer.buffer, 20, paperBuffer.buffer.length);

			RecordReader paperReader = new RecordReader(cutPaperBuffer, cutPaperBuffer.length);
			if (paperReader.id == 0) {
				return;
			}
			RecordReader recordReader1 = paperReader.find(AnswerSheetCodec.sheetInfoTag);
			RecordReader recordReader2 = paperReader.find(AnswerSheetCodec.paperTag);
			RecordReader recordReader3 = null;
			// With no saved answers, parseSheetInfo receives a null answers reader.
			if (answerSheetBuffer.length > 0) {
				recordReader3 = new RecordReader(answerSheetBuffer.buffer, answerSheetBuffer.length);
			}
			AnswerSheetCodec.parseSheetInfo(answerSheetModel, recordReader1, recordReader2, recordReader3);
			answerSheet = answerSheetModel;
			this.paperArrivedSignal.a(new Object[0]);
			this.showState = ShowState.TESTING_SHOW_STATE;
			break;

		case NEV_ANSWERSHEET_SET_ID:
			// Copies the payload as-is, with no length check against 6.
			this.examId = Arrays.copyOf(data, data.length);
			break;
		case NEV_ANSWERSHEET_RESULT_START:
			this.showState = ShowState.START_RESULT_SHOW_STATE;
			break;
		default:
			break;

		}

		// Early returns in the QUIZ_PAPER_EXIST branch skip this check, but they change no state.
		if (previousState != this.showState) {
			this.stateChangedSignal.a(new Object[0]);
		}
	}

	/**
	 * The message is delivered on the handler's Looper thread to AnswerSheetMessageCallback, not
	 * on the caller's thread.
	 */
	public void JNICTJPostMessage(int what, int arg1, int arg2) {
		Message message = Message.obtain(this.handler, what, arg1, arg2);
		this.handler.sendMessage(message);
	}

	/**
	 * Applies the same +1 shift as JNICTJCreateTimer.
	 */
	public void JNICTJReleaseTimer(int paramInt) {
		// Cancelling the shifted id leaves countdown task 0 untouched.
		this.timer.cancelTask(paramInt + 1);
	}

	/**
	 * Starting from 3, the ticks emit countdown values 2 and 1, and the third tick reaches 0,
	 * cancels task 0 and switches to SUBMITING_SHOW_STATE, so countdownSignal never carries 0.
	 */
	public void JNICTJStartTimeCount(int paramInt) {
		this.remainingSeconds = paramInt;
		this.timer.scheduleTask(0, 1000, true);
	}

	/**
	 * Task 0 decrements the countdown; any other id is a native timer whose shifted id is passed
	 * back to native.
	 */
	@Override
	public final void onValueChanged(int paramInt) {
		if (paramInt == 0) {
			this.remainingSeconds -= 1;
			if (this.remainingSeconds <= 0) {
				this.timer.cancelTask(0);
				// Expiry only changes the state and emits the signal; it does not call
				// JNIJTCSubmit itself.
				this.showState = ShowState.SUBMITING_SHOW_STATE;
				this.stateChangedSignal.a(new Object[0]);
			} else {
				this.countdownSignal.a(new Object[] { Integer.valueOf(this.remainingSeconds) });
			}
		} else {
			JNIJTCMainTimeFeedback(paramInt - 1);
		}
	}

	public void slotRecvResult() {
		JNIJTCRecvResult();
	}

	/**
	 * The length is passed separately from the array.
	 */
	public void slotSetAnswer(Integer paramInteger, ImageBuffer paramImageBuffer) {
		JNIJTCSetAnswer(paramInteger.intValue(), paramImageBuffer.length, paramImageBuffer.buffer);
	}

	public void slotSetWorkingQustion(Integer paramInteger) {
		JNIJTCSetWorkingQuestion(paramInteger.intValue());
	}

	/**
	 * The countdown is cancelled first so no expiry tick can move the state to submitting after a
	 * manual submit.
	 */
	public void slotSubmit() {
		this.timer.cancelTask(0);
		JNIJTCSubmit();
	}
}
