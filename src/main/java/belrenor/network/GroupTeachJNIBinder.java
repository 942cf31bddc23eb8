/*
 * Bridges the native "GroupTeach" library to Java for a student-side group-teaching feature. The
 * native side calls JNICTJNativeNotify with an event ordinal and a byte payload. Each event is
 * decoded from a ByteBuffer and republished through the public Signal fields. Some values are kept
 * so later events can be compared against them: the group id, the teacher address and the member
 * tables in NetworkService. The native side also drives timers through JNICTJCreateTimer and
 * JNICTJReleaseTimer, and posts messages through JNICTJPostMessage, which are queued on an Android
 * Handler; static wrappers expose native queries such as the function mask and request results.
 */
package belrenor.network;

import android.os.Handler;
import android.os.Message;
import belrenor.liba.Signal;
import android.util.Log;
import android.widget.Toast;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Timer;

import belrenor.classroom.client.R;
import belrenor.nt.SubGroupTeach.SGTBroadcastActiveJNIBinder;
import belrenor.nt.SubGroupTeach.SGTBroadcastPassiveJNIBinder;
import belrenor.nt.SubGroupTeach.SGTCameraJNIBinder;
import belrenor.nt.SubGroupTeach.SGTFileCastJNIBinder;
import belrenor.nt.SubGroupTeach.SGTFileRecvJNIBinder;
import belrenor.nt.SubGroupTeach.SGTMonitorJNIBinder;
import belrenor.nt.SubGroupTeach.SGTNetMovieJNIBinder;
import belrenor.ux.student.form.FrmGroupTeach;
import belrenor.ux.student.form.FuncMask;
import belrenor.ux.student.form.GroupTeachItemData;

public class GroupTeachJNIBinder {

	/**
	 * Static, so it is shared by every instance; written by the START event and compared against
	 * the removed address in the REMOVE_MEMBER event.
	 */
	public static int groupId;
	/**
	 * Address of the teacher from the latest ADDTEACHER event; REMOVE_MEMBER uses it to tell a
	 * teacher removal from an ordinary member removal.
	 */
	public int teacherIp;
	private int stateR,stateS,stateT,stateU,stateV,stateW,stateX,stateY,stateZ,stateAa,stateAb,stateAc,stateAg;
	private String groupName,memberName;
	private final NetworkService networkService;

	public final ScreenCapJNIBinder mScreenCapJNIBinder;
	public final SimulateJNIBinder mSimulateJNIBinder;
	public final SGTBroadcastActiveJNIBinder mSGTBroadcastActiveJNIBinder;
	public final SGTBroadcastPassiveJNIBinder mSGTBroadcastPassiveJNIBinder;
	public final SGTMonitorJNIBinder mSGTMonitorJNIBinder;
	public final SGTFileRecvJNIBinder mSGTFileRecvJNIBinder;
	public final SGTFileCastJNIBinder mSGTFileCastJNIBinder;
	public final SGTNetMovieJNIBinder mSGTNetMovieJNIBinder;
	public final SGTCameraJNIBinder mSGTCameraJNIBinder;

	static {
		// Runs at class initialisation, so the library is loaded before any native method of this
		// class can be called; if it cannot be found, initialisation fails with
		// UnsatisfiedLinkError.
		System.loadLibrary("GroupTeach");
	}

    /**
     * The screen-capture and simulate binders are passed in from outside, while the seven
     * sub-group binders are built here, each with the same NetworkService.
     */
    public GroupTeachJNIBinder(NetworkService networkService, ScreenCapJNIBinder screenCapJNIBinder, SimulateJNIBinder simulateJNIBinder) {
        super();
        this.networkService = networkService;
        mScreenCapJNIBinder = screenCapJNIBinder;
        mSimulateJNIBinder = simulateJNIBinder;
        
        mSGTBroadcastActiveJNIBinder = new SGTBroadcastActiveJNIBinder(this.networkService);
        mSGTBroadcastPassiveJNIBinder = new SGTBroadcastPassiveJNIBinder(this.networkService);
        mSGTMonitorJNIBinder = new SGTMonitorJNIBinder(this.networkService);
        mSGTFileRecvJNIBinder = new SGTFileRecvJNIBinder(this.networkService);
        mSGTFileCastJNIBinder = new SGTFileCastJNIBinder(this.networkService);
        mSGTNetMovieJNIBinder = new SGTNetMovieJNIBinder(this.networkService);
        mSGTCameraJNIBinder = new SGTCameraJNIBinder(this.networkService);
    }
    
	/**
	 * Listeners attach to these notifiers to receive the events decoded in JNICTJNativeNotify.
	 */
	public final Signal startNotifier = new Signal();
	public final Signal stopNotifier = new Signal();
	public final Signal functionMaskNotifier = new Signal(Boolean.class);
	public final Signal addTeacherNotifier = new Signal(JoinGroupEvent.class);
	public final Signal joinChatNotifier = new Signal(JoinGroupEvent.class);
	public final Signal removeMemberNotifier = new Signal(Integer.class, Integer.class, Integer.class);
	public final Signal memberStateNotifier = new Signal(Integer.class, Integer.class);
	public final Signal memberCommandNotifier = new Signal(Integer.class, Long.class);
	public final Signal memberNameNotifier = new Signal(Integer.class, String.class);
	public final Signal memberStateChangeNotifier = new Signal(Integer.class, Integer.class);
	public final Signal functionBarNotifier = new Signal();
	public final Signal leaderMaskNotifier = new Signal(FuncMask.class);
	public final Signal titleTextNotifier = new Signal(FileEntryInfo.class);
	public final Signal groupIdNotifier = new Signal(GroupIdInfo.class);
	public final Signal removeSelfNotifier = new Signal();
	public final Signal refreshNotifier = new Signal();

	public static int getSourceIp() {
		return JNIJTCGetSourceIp();
	}
	private static native long JNIJTCGetFunctionRequestRet();

	public static void requestFunction(long function, int source, int[] members) {
		JNIJTCRequestFunction(function, source, members);
	}

	private static native void JNIJTCRequestFunction(long function, int source, int[] members);
	private static native int JNIJTCGetSourceIp();

	public static boolean isFunctionEnabled(long function) {
		return JNIJTCIsFunctionEnable(function);
	}
	private static native boolean JNIJTCIsFunctionEnable(long function);
	public static long getFunctionRequestRet() {
		return JNIJTCGetFunctionRequestRet();
	}
	public static int getGroupId() {
		// Returns the cached static field, not a fresh native query.
		return groupId;
	}
 

	private static  long  flagEnable=1;
	private static long flagBit2= 2;//(1 << 1);
	private static long flagBit8 = 8;//(1 << 3);
	private static long flagBit32 = 32;//(1 << 5);
	private static long flagBit64 = 64;//(1 << 6);
	private static long flagBit128 = 128;//(1<<7);
	private static long flagBit256 = 256;//(1<<8);
	private static long flagBit60=(long)1<<60;
	private static long flagBit51=(long)1<<51;
	private static long flagBit1024 = 1024;//(1<<10);
	private static long flagBit8192 = 8192;//(1<<13);


	private static int flagOneAlt=1,flagTwo=2,flagFour=4,flagEight=8,flagSixteen=16;
	private static int flagOne=1;
	private static int typeTwo=2,typeThree=3,typeFour=4,typeFive=5;
	private static int pendingId=0;
	private static long lastRequest=0;
	private static long lastFunction = 0;

	private static int getLeaderFunctionMask() {
		return JNIJTCGetLeaderFuncionMask();
	}
	private static native int JNIJTCGetLeaderFuncionMask();
	private static long getFunction() {
		return JNIJTCGetFunction();
	}
	private static native long JNIJTCGetFunction();

	static native void JNIJTCPostMessageFeedback(int msg, int arg1, int arg2);

	/**
	 * return false if timer has already been created, otherwise return true if success
	 */
	public boolean JNICTJCreateTimer(int id, int first, int interval) {
		// Timer ids must be unique: a second create with a live id leaves the existing task
		// running and schedules nothing.
		if (timerTasks.get(id) != null)
			return false;

		MainTimeTask task = new MainTimeTask(this, id);
		timerTasks.put(id, task);

		// Fixed-delay schedule: the first run comes after first milliseconds, then one every
		// interval milliseconds; java.util.Timer rejects a negative first or a non-positive
		// interval with IllegalArgumentException.
		timer.schedule(task, first, interval);
		return true;
	}

	public void JNICTJNativeNotify(int eventType, byte[] eventData) {
		// eventType is an ordinal of GroupTeachEvent; a value outside its range throws here,
		// before any dispatch.
		Log.i("classroom", "GroupTeachJNIBinder, JNICTJNativeNotify() type:" + GroupTeachEvent.values()[eventType].toString());
		Log.d("classroom", "GroupTeachJNIBinder, JNICTJNativeNotify() data len:" + eventData.length);
		// wrap leaves the buffer big-endian; branches that read fields inline switch it to
		// little-endian first, while the readFrom parsers receive it as wrapped.
		ByteBuffer packet = ByteBuffer.wrap(eventData);


		switch (GroupTeachEvent.values()[eventType]) {
		case NEV_FUNCTION_GROUPTEACH_START:
		{
			packet.order(ByteOrder.LITTLE_ENDIAN);
			// The first four bytes are the group id, stored before startNotifier fires so
			// listeners calling getGroupId see the new value.
			groupId = packet.getInt();

			startNotifier.a();
			break;
		}

		case NEV_FUNCTION_GROUPTEACH_STOP:
			// The shared selection is emptied before stopNotifier fires, so listeners never see
			// members left over from the ended session.
			FrmGroupTeach.selectedMembers.clear();
			stopNotifier.a();
			break;

		case NEV_FUNCTION_GROUPTEACH_ADDTEACHER:
		{
			JoinGroupEvent joinGroupEvent = new JoinGroupEvent();
			joinGroupEvent.readFrom(packet);
			// Stored before notifying, so a later REMOVE_MEMBER naming this address is treated as
			// a teacher removal.
			teacherIp = joinGroupEvent.ipAddress;
			addTeacherNotifier.a(joinGroupEvent);
			Log.d("classroom", "ChatJNIBinder ADDTEACHER: dwIpAddress:" + joinGroupEvent.ipAddress + " szName:" + joinGroupEvent.name);
			break;
		}

		case NEV_FUNCTION_GROUPTEACH_EV_ASKGROUPID_RET:
		{
			GroupIdInfo groupIdInfo = new GroupIdInfo();
			groupIdInfo.readFrom(packet);
			int dwGroupId = groupIdInfo.groupId;
			// The names are kept in instance fields, and the whole GroupIdInfo is also passed on
			// to listeners.
			groupName = groupIdInfo .groupName;
			memberName = groupIdInfo.memberName;
			Log.d("classroom", "ChatJNIBinder EV_ASKGROUPID_RET: m_strGroupName:" + groupName
					+ " m_strName:" + memberName);
			boolean isMember = (groupIdInfo.flags & 0x4) > 0;
			groupIdNotifier.a(groupIdInfo);
			break;
		}

		case NEV_FUNCTION_GROUPTEACH_EV_JOINGROUPCHAT:
		{
			JoinGroupEvent joinGroupEvent = new JoinGroupEvent();
			joinGroupEvent.readFrom(packet);
			Log.e("wc", "groupteachbinder join group chat  Name=" + joinGroupEvent.name);
			joinChatNotifier.a(joinGroupEvent);
			break;
		}

		case NEV_FUNCTION_GROUPTEACH_EV_LEAVEGROUPCHAT:
		{
			packet.order(ByteOrder.LITTLE_ENDIAN);
			// The payload is a single little-endian int chat id; after the removal notice,
			// refreshNotifier fires as well.
			int szChatId = packet.getInt();
			Log.d("wcz\t", "====NEV_FUNCTION_GROUPTEACH_EV_LEAVEGROUPCHAT==" + szChatId);
			removeMemberNotifier.a(szChatId, 8, 8);
			refreshNotifier.a();
			break;
		}

		case NEV_FUNCTION_GROUPTEACH_EV_MEMBERNAMECHANGED:
		{
			MemberNameEvent memberNameEvent = new MemberNameEvent();
			memberNameEvent.readFrom(packet);
			memberNameNotifier.a(memberNameEvent.ipAddress, memberNameEvent.name);
			break;
		}

		case NEV_FUNCTION_GROUPTEACH_EV_MEMBERSTATECHANGED:
		{
			MemberStateEvent eventData2 = new MemberStateEvent();
			eventData2.readFrom(packet);
			memberStateNotifier.a(eventData2.ipAddress, eventData2.state);
			break;
		}

		case NEV_FUNCTION_GROUPTEACH_EV_MEMBERCOMMANDCHANGED:
		{
			MemberCommandInfo memberCommandInfo = new MemberCommandInfo();
			packet.order(ByteOrder.LITTLE_ENDIAN);
			// The layout is 16 bytes: a 4-byte address, 4 skipped bytes, then an 8-byte command; a
			// shorter payload throws BufferUnderflowException.
			memberCommandInfo.ipAddress = packet.getInt();
			packet.getInt();
			memberCommandInfo.command = packet.getLong();
			memberCommandNotifier.a(memberCommandInfo.ipAddress, memberCommandInfo.command);
			break;
		}
		case NEV_FUNCTION_GROUPTEACH_CMD_MAGIC_GROUP_MEMBER_STATE_CHANGED: {
			IntPairPacket pairData = new IntPairPacket();
			pairData.readFrom(packet);
			// The notifier takes (ip, state) in that order.
			Log.e("wcz", "===GROUP_MEMBER_STATE_CHANGED== dwState=" + pairData.state + " dwIp=" + pairData.ipAddress);
			// Unlike the plain member-state event, this one also fires refreshNotifier after the
			// state change.
			memberStateChangeNotifier.a(pairData.ipAddress, pairData.state);
			refreshNotifier.a();
			break;
		}

		case NEV_FUNCTION_GROUPTEACH_CMD_MAGIC_GROUP_MEMBER_ACTION:
		{
			NetAdapterInfo netAdapterInfo = new NetAdapterInfo();
			netAdapterInfo.readFrom(packet);
			break;
		}

		case NEV_FUNCTION_GROUPTEACH_CMD_MAGIC_FUCTION:
			Log.e("wcz", "===CMD_MAGIC_FUCTION== UpdateFuncBarState ");
			// The payload is not read; listeners are only told to update the function bar.
			functionBarNotifier.a();
			break;

		case NEV_FUNCTION_GROUPTEACH_CMD_MAGIC_FUNCTION_REQUEST_RET:
		{
			packet.order(ByteOrder.LITTLE_ENDIAN);
			int dwReturn = packet.getInt();
			// Only a return code of 3 is acted on, with a long toast about the function limit; any
			// other code is ignored.
			if (dwReturn == 3) {
				Toast.makeText(networkService,
						networkService.getResources().getString(R.string.frm_groupteach_max_limit_function), Toast.LENGTH_LONG).show();
			}
			break;
		}

		case NEV_FUNCTION_GROUPTEACH_CMD_MAGIC_SET_TITLE_TEXT:
		{
			FileEntryInfo title = new FileEntryInfo();
			title.readFrom(packet);
			Log.d("classroom", "GroupTeachJNIBinder SET_TITLE_TEXT dwCommand:" + title.size + " dwSourceIpAddr:" + title.attributes
					+ " dwActiveIpAddr:" + title.flags + " szSourceName:" + title.path + " szActiveName:" + title.name);
			// Listeners receive the parsed FileEntryInfo object itself.
			titleTextNotifier.a(title);
			break;
		}

		case NEV_FUNCTION_GROUPTEACH_CMD_MAGIC_SET_LEADER_FUNCTION_MASK:
		{
			packet.order(ByteOrder.LITTLE_ENDIAN);
			int dwMask = packet.getInt();
			// The boolean is true if any bit is set, including bits that FuncMask does not copy
			// (2, 4, 9, 11, 12 and above 13). For example, dwMask=0x200 sends true here while every
			// FuncMask field stays false.
			functionMaskNotifier.a(dwMask != 0);
			Log.e("wcz", "===LEADER_FUNCTION_MASK= ===dwMask=" + dwMask);
			FuncMask funcMask = new FuncMask();
			// Each permission is one bit of the mask; for example dwMask=0x41 sets
			// screenBroadcastAllowed and demoAllowed and leaves the rest false.
			funcMask.screenBroadcastAllowed = (dwMask & 0x01) != 0;
			funcMask.voiceBroadcastAllowed = (dwMask & 0x02) != 0;
			funcMask.monitorAllowed = (dwMask & 0x08) != 0;
			// Silent and unsilent are both requested with 0x20 (unsilent adds bit 60, past the
			// mask), so the one bit allows both.
			funcMask.silentAllowed = (dwMask & 0x20) != 0;
			funcMask.unsilentAllowed = (dwMask & 0x20) != 0;
			funcMask.demoAllowed = (dwMask & 0x40) != 0;
			funcMask.voiceTalkAllowed = (dwMask & 0x80) != 0;
			funcMask.movieAllowed = (dwMask & 0x100) != 0;
			funcMask.cameraAllowed = (dwMask & 0x400) != 0;
			funcMask.fileCastAllowed = (dwMask & 0x2000) != 0;
			leaderMaskNotifier.a(funcMask);
			break;
		}

		case NEV_FUNCTION_GROUPTEACH_CMD_MAGIC_REMOVE_MEMBER:

			IntListPacket data1 = new IntListPacket();
			data1.readFrom(packet);
			// Only a single-entry list is handled; any other count skips removal but still fires
			// the two notifiers below.
			if (data1.count == 1) {
				int dwActiveIpAddress = data1.values[0];
				if (dwActiveIpAddress == groupId) {
					// A match with the stored group id clears both member tables and fires
					// titleTextNotifier with a null argument array.
					NetworkService.teamMemberById.clear();
					NetworkService.teamMembers.clear();
					titleTextNotifier.a((Object[]) null);
					Log.e("GroupTeachJNIBINder", "remove self == groupTeachMemberInfos.size=" + NetworkService.teamMembers.size());
				} else if (dwActiveIpAddress == teacherIp) {
					Log.e("GroupTeachJNIBINder", "remove m_dwTeacherIp ");
					removeMemberNotifier.a(dwActiveIpAddress, 8, 8);
				} else { 
					// For an ordinary member the entry is dropped from both the map and the list
					// together, so the two stay in step; an unknown address changes nothing.
					GroupTeachItemData data2 = NetworkService.teamMemberById.get(dwActiveIpAddress);
					if (data2 != null) {
						NetworkService.teamMemberById.remove(dwActiveIpAddress);
						NetworkService.teamMembers.remove(data2);
						Log.e("GroupTeachJNIBINder", "remove member Name= " + data2.displayName);
					}
				}
			}

			// These fire for every REMOVE_MEMBER event, whichever branch ran.
			removeSelfNotifier.a();
			refreshNotifier.a();

			break;


		default:
			break;
		}
	}

	/**
	 * Maps each native timer id to its scheduled task; create adds to it and release removes from
	 * it.
	 */
	private HashMap<Integer, MainTimeTask> timerTasks = new HashMap<Integer, MainTimeTask>();

	/**
	 * A single Timer, so all tasks run one after another on its one background thread.
	 */
	private Timer timer = new Timer();

	static native void JNIJTCMainTimeFeedback(int timerId);

	Handler handler = new Handler();

	public void JNICTJPostMessage(int msg, int param, int length) {
		// msg becomes the Message what, and param and length become arg1 and arg2;
		// GroupTeachMessageCallback handles it on the looper of the thread that built this object.
		Message message = Message.obtain(messageHandler, msg, param, length);
		messageHandler.sendMessage(message);
	}

	public void JNICTJReleaseTimer(int id) {
		// Removing the entry first means a released id can be created again; an unknown id does
		// nothing.
		MainTimeTask task = timerTasks.remove(id);
		if (task != null) {
			task.cancel();
			// purge drops cancelled tasks from the timer queue so they are not held until their
			// next due time.
			timer.purge();
		}
	}

	private Handler messageHandler = new Handler(new GroupTeachMessageCallback(this));
	public final boolean isAnyFunctionEnabled() {
		// Reads the native function mask fresh on each call; the result is true if bit 0, 8 or 10
		// is set, so 0x100 gives true and 0x2 gives false.
		long function = JNIJTCGetFunction();
		return ((function&1)!=0)
				|| ((function&(1l<<8)) !=0)
				|| ((function& (1l<<10)) !=0)
				;
	}

}    //end of class
