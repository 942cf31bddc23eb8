/*
 * Bridges a native chat library and the app: native code pushes events as an index plus a byte
 * payload into JNICTJNativeNotify, which decodes each payload and updates the shared
 * GroupChatState. Each change is then handed to the public Signal fields or posted on EventBus.
 * There are two modes. A group start sets GroupChatState syncing to false, a topic start sets it
 * to true, and the member helpers branch on that flag. Going the other way, slotSendMessageBySlot
 * and the join and leave methods call into the natives. Timers and posted messages requested by
 * native code are served through a java.util.Timer and an Android Handler.
 */
package belrenor.network;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import belrenor.classroom.client.R;
import belrenor.util.OverlayWindow;
import belrenor.ux.student.groupchat.data.GroupChatState;
import belrenor.ux.student.groupchat.data.ShareFileItemAdapter;
import belrenor.ux.student.groupchat.data.TransferInfo;
import belrenor.ux.student.groupchat.a.EventBus;
import belrenor.ux.student.groupchat.a.EventType;

/**
 * Declares the natives of the Chat library and decodes event payloads in JNICTJNativeNotify.
 * Shared state is kept in GroupChatState, and changes are reported through the public fields and
 * EventBus.
 */
public class ChatJNIBinder {
    /**
     * Built from the service in the constructor.
     */
    public ShareFileItemAdapter shareFileAdapter;
    public final belrenor.liba.Signal topicStartSignal = new belrenor.liba.Signal(new Class[0]);//创建群聊 广播
    public final belrenor.liba.Signal groupStopSignal = new belrenor.liba.Signal(new Class[0]);
    public final belrenor.liba.Signal memberChangeSignal = new belrenor.liba.Signal(TransferInfo.class, Integer.class);//成员改变广播
    public final belrenor.liba.Signal attachChangeSignal = new belrenor.liba.Signal(File.class, Integer.class, Integer.class);
    public final belrenor.liba.Signal chatNameSignal = new belrenor.liba.Signal(String.class);//群聊名称 广播
    public final belrenor.liba.Signal receiveMessageSignal = new belrenor.liba.Signal(FontTagPacket.class, Boolean.class);
    public final belrenor.liba.Signal topicMessageSignal = new belrenor.liba.Signal(FontTagPacket.class, Boolean.class);//聊天界面显示消息
    public final belrenor.liba.Signal sendMessageSignal = new belrenor.liba.Signal(AppSettingsPacket.class);//发消息 广播
    public final belrenor.liba.Signal restoreUiSignal = new belrenor.liba.Signal(new Class[0]);
    public final belrenor.liba.Signal topicChangeSignal = new belrenor.liba.Signal(NamedValue.class, Integer.class);//主题变化广播
    public final belrenor.liba.Signal muteStateSignal = new belrenor.liba.Signal(Boolean.class);
    public final belrenor.liba.Signal groupStartSignal = new belrenor.liba.Signal(new Class[0]);

    // Maps each timer id to its scheduled task
    private HashMap<Integer, ChatFeedbackTask> timers = new HashMap<Integer, ChatFeedbackTask>();
    /**
     * One Timer thread runs every ChatFeedbackTask created by JNICTJCreateTimer, so a slow task
     * delays the other timers.
     */
    private Timer mtimer = new Timer();
    Handler uiHandler = new Handler();
    /**
     * Overwritten by each start event and by the group-id reply.
     */
    private String userName;
    private String groupName;
    private boolean muteFlag;
    /**
     * Set from accountId when a group or topic start event arrives.
     */
    private int myIpAddress = 0x00000000;
    /**
     * Receives the messages that native code posts through JNICTJPostMessage and hands them to
     * ChatMessageHandler.
     */
    private Handler slotMessageHandler;
    /**
     * Supplies string resources and showToast, and is passed to the share-file adapter.
     */
    private final NetworkService service;

    {
        // An instance initializer runs before the constructor body. Handler(Callback) binds to the
        // Looper of the constructing thread, so this object must be created on a thread that has a
        // Looper, or construction throws.
        slotMessageHandler = new Handler(new ChatMessageHandler(this));
    }

    /**
     * Wires outgoing sends and builds the share-file adapter around the service.
     */
    public ChatJNIBinder(NetworkService service) {
        new belrenor.liba.Signal(new Class[0]);
        this.service = service;
        // The slot is bound by its method name as a string, so renaming slotSendMessageBySlot
        // breaks sending without any compile error.
        sendMessageSignal.a(this, "slotSendMessageBySlot");
        shareFileAdapter = new ShareFileItemAdapter(this.service);
    }

    static {
        // Loads libChat when the class is initialised, before any native method below can be
        // called; if the library is missing, class init fails with UnsatisfiedLinkError.
        System.loadLibrary("Chat");
    }

    static native void JNIJTCMainTimeFeedback(int timeValue);

    /**
     * Package-private, so other classes in this package can call it; the three ints are forwarded
     * unchanged.
     */
    static native void JNIJTCPostMessageFeedback(int msgId, int wParam,
                                                 int lParam);

    /**
     * Sends one serialized packet to the addresses in dwReceiver; the int it returns is only
     * logged by the caller.
     */
    private static native int JNIJTCSendChatMessage(byte[] data,
                                                    int[] dwReceiver);

    /**
     * Called for a member leaving a topic group. It hands a NamedValue carrying only the group id,
     * with code 3, to topicChangeSignal, then drops the ip from objectCache so a later join for
     * that ip counts again.
     */
    private void removeGroupEntry(int groupId, int ip) {
        NamedValue topic = new NamedValue();
        topic.value = groupId;

        topicChangeSignal.a(topic, Integer.valueOf(3));
        GroupChatState.objectCache.remove(ip);
    }

    /**
     * The ip is matched against getLength() values, which addMember fills from the member ip. For
     * our own ip, only action 3 has any effect, renaming the current user, and then the method
     * returns. This keeps our own entry out of the mute and delete handling below.
     */
    private void onMemberAction(int ip, int action, String Name) {
        if (ip == GroupChatState.getCurrent().getLength()) {
            if (action == 3) {
                Log.d("belrenor", "ChatJNIBinder OnMemberAction changenameto :" + Name);
                GroupChatState.getCurrent().setName(Name);
                Log.d("belrenor", "ChatJNIBinder OnMemberAction changenameto :" + Name + " new name is :"
                        + GroupChatState.getCurrent().getName());
            }
            return;
        }

        // Action 3 renames other members whatever the mode.
        if (action == 3) {
            setMemberName(ip, Name);
        }

        // When not syncing (a group chat), action 2 and action 1 pass false and true to
        // setMemberMute. When syncing (a topic chat), action 2 removes the member instead, and
        // only if the member is in the history list.
        if (!GroupChatState.isSyncing()) {
            if (action == 2) {
                setMemberMute(ip, false);
            }
            if (action == 1) {
                setMemberMute(ip, true);
            }
        } else {
            if (action == 2) {
                // The membership check is done first because deleteMember runs its own removal
                // scan; without it, an unknown ip would still be removed from pendingObjects.
                for (TransferInfo a : GroupChatState.getHistory()) {
                    if (a.getLength() == ip) {
                        deleteMember(ip);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Linear scan of the history list. Only the first entry whose getLength() equals ip is renamed
     * and passed to memberChangeSignal with code 4. When there is no match, nothing is signalled
     * and res is logged as false.
     */
    private void setMemberName(int ip, String Name) {
        boolean res = false;
        int idx = 0;
        for (TransferInfo a : GroupChatState.getHistory()) {
            if (a.getLength() == ip) {
                // idx counts along with the loop, so get(idx) is the same object as a.
                GroupChatState.getHistory().get(idx).setName(Name);
                memberChangeSignal.a(a, Integer.valueOf(4));
                res = true;
                break;
            }
            idx++;
        }
        Log.d("belrenor", "ChatJNIBinder SetMemberName  res:" + res);
    }

    /**
     * Builds a TransferInfo for a joining member and files it in one of two ways. If type has bit
     * 0 set and ip equals sessionState, the member becomes the pending entry. Otherwise it is
     * appended to the history and indexed in pendingObjects. For example, type 3 with ip equal to
     * sessionState takes the first branch, while type 2 fails the bit test and goes to the second
     * branch.
     */
    private void addMember(int ip, String name, byte[] mac, int type,
                           boolean online) {

        TransferInfo transInfo = new TransferInfo();
        transInfo.setName(name);
        transInfo.setLength(ip);
        transInfo.setData(mac);
        transInfo.setVisible(online);
        if (0 < (type & 1)
                && ip == GroupChatState.sessionState) {
            Log.d("belrenor", "ChatJNIBinder AddMember MEMBER_STATE_TEACHER Name:" + name);
            // The pending entry gets a localized suffix on its name, is marked not ready, and is
            // never added to the history list, so the per-member send loop skips it.
            transInfo.setName(name
                    + " "
                    + service
                    .getResources()
                    .getString(
                            R.string.frm_groupchat_member_teacher_name_add));
            transInfo.setReady(false);
            GroupChatState.setPending(transInfo);
            memberChangeSignal.a(transInfo, Integer.valueOf(1));
        } else if (0 == ip || null == GroupChatState.pendingObjects.get(ip)) {
            transInfo.setReady(true);
            GroupChatState.addHistory(transInfo);
            GroupChatState.pendingObjects.put(ip, transInfo);
            memberChangeSignal.a(transInfo, Integer.valueOf(1));
        }
    }

    /**
     * Passes the mute argument into setVisible on the first history entry with a matching ip, then
     * hands it to memberChangeSignal with code 3. An ip that isn't found is ignored.
     */
    private void setMemberMute(int ipAddress, boolean mute) {
        int idx = 0;
        for (TransferInfo a : GroupChatState.getHistory()) {
            if (a.getLength() == ipAddress) {
                GroupChatState.getHistory().get(idx).setVisible(mute);
                memberChangeSignal.a(a, Integer.valueOf(3));
                break;
            }
            idx++;
        }
    }

    /**
     * objectCache maps a member ip to the group id it was last seen in. For example, if ip is
     * cached at group 5, another event for group 5 does nothing, but group 7 overwrites the entry
     * and signals code 2 once.
     */
    private void onLineCountUp(int groupId, int ipAddress) {

        Log.d("belrenor", "ChatJNIBinder OnLineCountUp   dwGroupId:" + groupId
                + " (dwIpAddress)):" + ipAddress);

        if (null == GroupChatState.objectCache.get(ipAddress)
                || GroupChatState.objectCache.get(ipAddress) != groupId) {
            GroupChatState.objectCache.put(ipAddress, groupId);
            NamedValue topic = new NamedValue();
            topic.value = groupId;

            topicChangeSignal.a(topic, Integer.valueOf(2));
        }
    }

    /**
     * Decodes two bits of nState for the first matching member. If bit value 2 is set, the member
     * may send. If bit value 8 is set, the member is offline. For example, nState 10 gives
     * sent=true and visible=false, and nState 2 gives sent=true and visible=true.
     */
    private void updateMemberState(int ip, int nState) {
        int idx = 0;
        for (TransferInfo a : GroupChatState.getHistory()) {
            if (a.getLength() == ip) {
                boolean bIsPermitSend = (nState & 2) > 0;
                boolean bIsOnLine = (nState & 8) <= 0;

                GroupChatState.getHistory().get(idx).setSent(bIsPermitSend);
                GroupChatState.getHistory().get(idx).setVisible(bIsOnLine);
                memberChangeSignal.a(a, Integer.valueOf(3));
                break;
            }
            idx++;
        }
    }

    /**
     * The pending entry is never removed; it is only hidden, so its address and name stay
     * available. Any other ip is removed from pendingObjects and from the history list. If the ip
     * is not in the history, nothing is signalled and res is logged as false.
     */
    private void deleteMember(int ip) {
        boolean res = false;
        if (ip != GroupChatState.getPending().getLength()) {
            GroupChatState.pendingObjects.remove(ip);
            for (TransferInfo a : GroupChatState.getHistory()) {
                if (a.getLength() == ip) {
                    // break runs right after the removal, so the for-each never advances its
                    // iterator over the changed list; continuing would throw
                    // ConcurrentModificationException.
                    res = GroupChatState.getHistory().remove(a);
                    memberChangeSignal.a(a, Integer.valueOf(2));
                    break;
                }
            }
        } else {
            Log.d("belrenor", "ChatJNIBinder DeleteMember MEMBER_STATE_TEACHER dwIpAddress:" + ip);
            GroupChatState.getPending().setVisible(false);
            memberChangeSignal.a(GroupChatState.getPending(),
                    Integer.valueOf(2));
            res = true;
        }
        Log.d("belrenor", "ChatJNIBinder DeleteMember  res:" + res);
    }

    /**
     * Acts only on our own ip. Bit value 2 of dwState sets the current user's sent flag and is
     * posted as EV_BLL_MUTE_PROCESS. For example, dwState 3 posts true and dwState 1 posts false.
     */
    private static void updateMuteState(int ip, int dwState) {
        if (ip == GroupChatState.getCurrent().getLength()) {
            boolean isMute = (dwState & 2) > 0;
            GroupChatState.getCurrent().setSent(isMute);
            EventBus.getInstance().post(EventType.EV_BLL_MUTE_PROCESS, isMute);
        }
    }

    /**
     * Called from native code. It returns false without scheduling if the id is already in use.
     * Otherwise the task runs at once (delay 0) and then every nTimeOut milliseconds.
     * Timer.schedule throws IllegalArgumentException for a period of zero or less.
     */
    public boolean JNICTJCreateTimer(int nTimerId, int nTimeOut) {
        if (timers.get(Integer.valueOf(nTimerId)) != null) {
            return false;
        }

        ChatFeedbackTask task = new ChatFeedbackTask(this, nTimerId);
        timers.put(Integer.valueOf(nTimerId), task);
        mtimer.schedule(task, 0, nTimeOut);

        return true;
    }

    /**
     * Entry point for native events. idx is used as the ordinal of ChatFunction, so the enum's
     * declaration order must match the native numbering, and an idx outside the enum throws
     * ArrayIndexOutOfBoundsException. ByteBuffer.wrap starts in big-endian order. The cases that
     * read raw ints switch to little-endian first; the packet classes decode the rest through
     * their own readFrom.
     */
    public void JNICTJNativeNotify(int idx, byte[] data) {

        Log.d("belrenor", "ChatJNIBinder, JNICTJNativeNotify() type:" + idx);
        // data must not be null, since its length is read here before any decoding.
        Log.d("belrenor", "ChatJNIBinder, JNICTJNativeNotify() data len:" + data.length);
        ByteBuffer buf = ByteBuffer.wrap(data);
        int dwIpAddress;

        ChatFunction msgId = ChatFunction.values()[idx];
        switch (msgId) {
            case NEV_FUNCTION_GROUPCHAT_START: {
                AccountInfo tInit = new AccountInfo();
                tInit.readFrom(buf);
                myIpAddress = tInit.accountId;
                userName = tInit.accountName;
                int teacherId = tInit.flags;

                Log.d("belrenor", "ChatJNIBinder NEV_FUNCTION_GROUPCHAT_START: m_dwIpAddress" + myIpAddress);

                // State is reset and filled in before any signal is raised, so listeners read the
                // new session, not the previous one.
                GroupChatState.reset();
                GroupChatState.setSyncing(false);
                GroupChatState.getCurrent().setLength(myIpAddress);
                GroupChatState.getPending().setLength(teacherId);
                GroupChatState.getPending().setName(tInit.accountDescription);
                // sessionState holds the id from the flags field. addMember compares it with
                // joining ips, and it is the first receiver of every outgoing message.
                GroupChatState.sessionState = teacherId;

                // Code 0 with a null payload goes to both the member and attachment signals.
                memberChangeSignal.a(null, Integer.valueOf(0));
                attachChangeSignal.a(null, Integer.valueOf(0), Integer.valueOf(0));
                groupStartSignal.a(new Object[0]);
                muteStateSignal.a(new Object[]{
                        false
                });
                break;
            }
            case NEV_FUNCTION_GROUPCHAT_STOP:
                EventBus.getInstance().post(EventType.EV_BLL_CHAT_MAIN_PANE_MESSAGES_CLEAR,
                        (Object) null);
                EventBus.getInstance().post(
                        EventType.EV_BLL_CHAT_MAIN_HISTORY_MESSAGES_CLEAR, (Object) null);
                EventBus.getInstance().post(EventType.EV_BLL_CLOSE_POPUP_PANE, (Object) null);
                groupStopSignal.a(new Object[0]);
                break;
            case NEV_FUNCTION_GROUPCHAT_SETCHATSAVEDIR: {
                // The whole payload is read as one fixed-length string sized by the buffer
                // capacity.
                String dir = OverlayWindow.readFixedString(buf, buf.capacity());
                Log.d("belrenor", "ChatJNIBinder SETCHATSAVEDIR:" + dir);
                GroupChatState.setStorageDir(dir);
                break;
            }
            case NEV_FUNCTION_GROUPCHAT_EV_ASKGROUPID_RET: {
                GroupIdInfo eGroupChatId = new GroupIdInfo();
                eGroupChatId.readFrom(buf);
                groupName = eGroupChatId.groupName;
                userName = eGroupChatId.memberName;
                // Bit value 2 of flags is the mute bit, the same bit updateMuteState tests.
                muteFlag = (eGroupChatId.flags & 2) > 0;

                Log.d("belrenor", "ChatJNIBinder EV_ASKGROUPID_RET: m_strGroupName:"
                        + groupName + " m_strName:" + userName + " m_bMute:"
                        + muteFlag);

                GroupChatState.setCurrentPath(groupName);
                GroupChatState.setCurrentIndex(eGroupChatId.groupId);
                GroupChatState.getCurrent().setSent(muteFlag);
                GroupChatState.getCurrent().setReady(true);
                GroupChatState.getCurrent().setVisible(true);
                GroupChatState.getCurrent().setName(userName);
                chatNameSignal.a(new Object[]{
                        GroupChatState.getCurrentPath()
                });
                topicStartSignal.a(new Object[0]);

                // The ip passed is our own, so updateMuteState's ip check passes and
                // EV_BLL_MUTE_PROCESS is posted with the decoded mute bit.
                updateMuteState(GroupChatState.getCurrent().getLength(), eGroupChatId.flags);

                break;
            }
            case NEV_FUNCTION_GROUPCHAT_EV_JOINGROUPCHAT: {
                JoinGroupEvent eJoinGroupChat = new JoinGroupEvent();
                eJoinGroupChat.readFrom(buf);
                Log.d("belrenor",
                        "ChatJNIBinder NEV_FUNCTION_GROUPCHAT_EV_JOINGROUPCHAT: eJoinGroupChat.szName:"
                                + eJoinGroupChat.name
                                + " eJoinGroupChat.dwIpAddress:"
                                + eJoinGroupChat.ipAddress);
                addMember(eJoinGroupChat.ipAddress, eJoinGroupChat.name, eJoinGroupChat.data,
                        eJoinGroupChat.flags, true);
                break;
            }
            case NEV_FUNCTION_GROUPCHAT_EV_LEAVEGROUPCHAT: {
                // The payload is one little-endian int; bytes 01 00 00 00 read as ip 1, whereas
                // the default big-endian order would give 16777216.
                buf.order(ByteOrder.LITTLE_ENDIAN);
                dwIpAddress = buf.getInt();
                Log.d("belrenor",
                        "ChatJNIBinder NEV_FUNCTION_GROUPCHAT_EV_LEAVEGROUPCHAT: dwIpAddress:"
                                + dwIpAddress);
                deleteMember(dwIpAddress);
                break;
            }
            case NEV_FUNCTION_GROUPCHAT_EV_MEMBERNAMECHANGED: {
                MemberNameEvent eMemberNameChanged = new MemberNameEvent();
                eMemberNameChanged.readFrom(buf);
                Log.d("belrenor",
                        "ChatJNIBinder NEV_FUNCTION_GROUPCHAT_EV_MEMBERNAMECHANGED: eMemberNameChanged.szName:"
                                + eMemberNameChanged.name
                                + " eMemberNameChanged.dwGroupId:"
                                + eMemberNameChanged.groupId
                                + " eMemberNameChanged.dwIpAddress:"
                                + eMemberNameChanged.ipAddress);
                setMemberName(eMemberNameChanged.ipAddress, eMemberNameChanged.name);
                break;
            }
            case NEV_FUNCTION_GROUPCHAT_EV_MEMBERSTATECHANGED: {
                MemberStateEvent eMemberStateChanged = new MemberStateEvent();
                eMemberStateChanged.readFrom(buf);
                Log.d("belrenor",
                        "ChatJNIBinder NEV_FUNCTION_GROUPCHAT_EV_MEMBERSTATECHANGED: eMemberStateChanged.dwIpAddress:"
                                + eMemberStateChanged.ipAddress
                                + " eMemberStateChanged.dwState:"
                                + eMemberStateChanged.state);
                updateMemberState(eMemberStateChanged.ipAddress, eMemberStateChanged.state);
                break;
            }
            case NEV_FUNCTION_GROUPCHAT_CMD_MAGIC_GROUP_MEMBER_STATE_CHANGED: {
                IntPairPacket cGroupMemberStateChanged = new IntPairPacket();
                cGroupMemberStateChanged.readFrom(buf);
                Log.d("belrenor",
                        "ChatJNIBinder NEV_FUNCTION_GROUPCHAT_CMD_MAGIC_GROUP_MEMBER_STATE_CHANGED:  cGroupMemberStateChanged.dwIpAddress:"
                                + cGroupMemberStateChanged.ipAddress
                                + " cGroupMemberStateChanged.dwState:"
                                + cGroupMemberStateChanged.state);

                // Mute state is updated before the notice is built, so getSent() already reflects
                // the new state when the UI reacts.
                updateMuteState(cGroupMemberStateChanged.ipAddress, cGroupMemberStateChanged.state);

                // Only a change to our own state produces a visible notice. It is a FontTagPacket
                // with count 0, flags set to sessionState and text set to the mute-on or mute-off
                // string, posted with false as the second element.
                if (cGroupMemberStateChanged.ipAddress == GroupChatState.getCurrent().getLength()) {
                    FontTagPacket chatMsg = new FontTagPacket();
                    chatMsg.count = 0;
                    chatMsg.flags = GroupChatState.sessionState;
                    if ((cGroupMemberStateChanged.state & 2) > 0) {
                        chatMsg.faceName = service
                                .getString(R.string.frm_groupchat_mute_on);
                    } else {
                        chatMsg.faceName = service
                                .getString(R.string.frm_groupchat_mute_off);
                    }
                    Object[] eventParam = new Object[2];
                    eventParam[0] = chatMsg;
                    eventParam[1] = false;
                    EventBus.getInstance().post(EventType.EV_BLL_RECIVER_MUTE, eventParam);

                }

                break;

            }
            case NEV_FUNCTION_GROUPCHAT_CMD_MAGIC_RET_DISCONNETED_MEMBERINFO: {
                AdapterListPacket tRetDisconnectedMemberInfo = new AdapterListPacket();
                tRetDisconnectedMemberInfo.readFrom(buf);

                // Each adapter record is added as ip 0, type 0 and offline. Ip 0 always passes
                // addMember's second test, so each record becomes a separate history entry. The
                // loop trusts count not to exceed the length of the adapters array.
                if (tRetDisconnectedMemberInfo.count > 0) {
                    for (int i = 0; i < tRetDisconnectedMemberInfo.count; i++) {
                        Log.d("belrenor",
                                "ChatJNIBinder NEV_FUNCTION_GROUPCHAT_CMD_MAGIC_RET_DISCONNETED_MEMBERINFO:  tRetDisconnectedMemberInfo.info[i].szName:"
                                        + tRetDisconnectedMemberInfo.adapters[i].name
                                        + " tRetDisconnectedMemberInfo.info[i].abMacAddress:"
                                        + tRetDisconnectedMemberInfo.adapters[i].macAddress);
                        addMember(
                                0,
                                tRetDisconnectedMemberInfo.adapters[i].name,
                                tRetDisconnectedMemberInfo.adapters[i].macAddress,
                                0, false);
                    }
                }
                break;
            }
            case NEV_FUNCTION_GROUPCHAT_CMD_MAGIC_GROUP_MEMBER_ACTION: {
                NetAdapterInfo tGroupMemberAction = new NetAdapterInfo();
                tGroupMemberAction.readFrom(buf);
                Log.d("belrenor",
                        "ChatJNIBinder NEV_FUNCTION_GROUPCHAT_CMD_MAGIC_GROUP_MEMBER_ACTION:  tGroupMemberAction.dwIpAddress:"
                                + tGroupMemberAction.type
                                + " tGroupMemberAction.dwAction:"
                                + tGroupMemberAction.status
                                + " tGroupMemberAction.szName:"
                                + tGroupMemberAction.description);
                // In this packet, type carries the member ip, status the action code and
                // description the name.
                onMemberAction(tGroupMemberAction.type,
                        tGroupMemberAction.status,
                        tGroupMemberAction.description);
                break;
            }

            // ADDATTACH
            case NEV_FUNCTION_GROUPCHAT_ADDATTACH: {
                StringPacket eAddAttach = new StringPacket();
                eAddAttach.readFrom(buf);

                Log.d("belrenor",
                        "ChatJNIBinder AddAttach:" + eAddAttach.kind
                                + " Path:" + eAddAttach.text);
                // A File built from the text path; only its final name is used below.
                File file = new File(eAddAttach.text);

                // The third argument is 1 for an add; the delete cases pass 2 and the clear-all
                // cases pass 3.
                attachChangeSignal.a(file, Integer.valueOf(eAddAttach.kind), Integer.valueOf(1));

                service.showToast(String.format(service
                        .getString(R.string.frm_groupchat_toast_group_chat_rec_file),
                        new Object[]{eAddAttach.text
                        }));

                FontTagPacket transInfoEx = new FontTagPacket();
                transInfoEx.count = 0;
                transInfoEx.flags = GroupChatState.sessionState;
                transInfoEx.faceName = file.getName();
                // extras maps bare file names to full paths. Two files with the same name in
                // different directories share a key, so the later path replaces the earlier one.
                GroupChatState.extras.put(file.getName(), eAddAttach.text);

                Log.d("belrenor", "ChatJNIBinder NEV_FUNCTION_GROUPCHAT_ADDATTACH:");

                Object[] eventParam = new Object[2];
                eventParam[0] = transInfoEx;
                eventParam[1] = true;
                // The group variant posts the attachment notice on EventBus with true as the
                // second element; the topic variant below hands it to topicMessageSignal instead.
                EventBus.getInstance().post(EventType.EV_BLL_RECIVER_MESSAGE, eventParam);

                break;
            }
            // Group ChatFunction: DELETE FILE
            case NEV_FUNCTION_GROUPCHAT_DELATTACH: {
                buf.order(ByteOrder.LITTLE_ENDIAN);
                // The payload is one little-endian int, passed on as the attachment key with code
                // 2 and no File.
                int eDelAttach = buf.getInt();
                Log.d("belrenor", "ChatJNIBinder DelAttach:" + eDelAttach);

                attachChangeSignal.a(null, Integer.valueOf(eDelAttach), Integer.valueOf(2));
                break;
            }
            // Group ChatFunction: DELETE ALL FILES
            case NEV_FUNCTION_GROUPCHAT_DELALLATTACH: {
                Log.d("belrenor",
                        "ChatJNIBinder  NEV_FUNCTION_GROUPCHAT_DELALLATTACH");
                attachChangeSignal.a(null, null, Integer.valueOf(3));
                // Cleared along with the signal so that the name-to-path lookups match the emptied
                // list.
                GroupChatState.extras.clear();
                break;
            }
            // ADDMESSAGE
            case NEV_FUNCTION_GROUPCHAT_ADDMESSAGE: {
                FontTagPacket eChatMessage = new FontTagPacket();
                eChatMessage.readFrom(buf);

                Log.d("belrenor", "ChatJNIBinder Group ChatMessage dwSenderIp:"
                        + eChatMessage.flags + ",MSG:" + eChatMessage.faceName);

                Object[] eventParam = new Object[2];
                eventParam[0] = eChatMessage;
                eventParam[1] = false;
                // Group messages go out on EventBus with false as the second element, while
                // attachment notices use true.
                EventBus.getInstance().post(EventType.EV_BLL_RECIVER_MESSAGE, eventParam);
                break;
            }
            case NEV_FUNCTION_TOPICCHAT_START: {
                AccountInfo tInit = new AccountInfo();
                tInit.readFrom(buf);
                myIpAddress = tInit.accountId;
                userName = tInit.accountName;
                int teacherId = tInit.flags;

                Log.d("belrenor",
                        "ChatJNIBinder NEV_FUNCTION_TOPICCHAT_START: m_dwIpAddress:"
                                + myIpAddress + " m_strName: " + userName);

                GroupChatState.reset();
                // Same sequence as the group start, except that syncing is set to true and the
                // current user's name is also set. muteStateSignal receives true, but
                // EV_BLL_MUTE_PROCESS is posted with false.
                GroupChatState.setSyncing(true);
                GroupChatState.getCurrent().setLength(myIpAddress);
                GroupChatState.getCurrent().setName(userName);
                GroupChatState.getPending().setLength(teacherId);
                GroupChatState.getPending().setName(tInit.accountDescription);
                GroupChatState.sessionState = teacherId;

                topicChangeSignal.a(null, Integer.valueOf(0));
                groupStartSignal.a(new Object[0]);
                muteStateSignal.a(new Object[]{
                        true
                });
                EventBus eb = EventBus.getInstance();
                eb.post(EventType.EV_BLL_MUTE_PROCESS, false);

                break;
            }
            case NEV_FUNCTION_TOPICCHAT_STOP:
                topicChangeSignal.a(null, Integer.valueOf(0));
                EventBus.getInstance().post(EventType.EV_BLL_CHAT_MAIN_PANE_MESSAGES_CLEAR,
                        (Object) null);
                EventBus.getInstance().post(
                        EventType.EV_BLL_CHAT_MAIN_HISTORY_MESSAGES_CLEAR, (Object) null);
                EventBus.getInstance().post(EventType.EV_UI_TOPIC_LIST_PANE_BACK_FROM, (Object) null);

                groupStopSignal.a(new Object[0]);
                break;
            case NEV_FUNCTION_TOPICCHAT_SETCHATSAVEDIR: {
                String dir = OverlayWindow.readFixedString(buf, buf.capacity());
                Log.d("belrenor",
                        "ChatJNIBinder NEV_FUNCTION_TOPICCHAT_SETCHATSAVEDIR:"
                                + dir);
                GroupChatState.setStorageDir(dir);
                break;
            }
            case NEV_FUNCTION_TOPICCHAT_EV_JOINGROUPCHAT: {
                JoinGroupEvent eJoinGroupChat = new JoinGroupEvent();
                eJoinGroupChat.readFrom(buf);

                Log.d("belrenor",
                        "ChatJNIBinder NEV_FUNCTION_TOPICCHAT_EV_JOINGROUPCHAT: eJoinGroupChat.szName:"
                                + eJoinGroupChat.name
                                + " eJoinGroupChat.dwIpAddress:"
                                + eJoinGroupChat.ipAddress);

                // type carries the group id here. The online count updates for any group, but the
                // member list only changes when the event is for the current topic group.
                onLineCountUp(eJoinGroupChat.type, eJoinGroupChat.ipAddress);
                if (eJoinGroupChat.type == GroupChatState.getCurrentIndex()) {
                    addMember(eJoinGroupChat.ipAddress, eJoinGroupChat.name,
                            eJoinGroupChat.data, eJoinGroupChat.flags, true);
                }
                break;
            }
            case NEV_FUNCTION_TOPICCHAT_EV_LEAVEGROUPCHAT: {
                LeaveGroupEvent eLeaveGroupChat = new LeaveGroupEvent();
                buf.order(ByteOrder.LITTLE_ENDIAN);
                // Two little-endian ints, the group id then the ip. They are followed by a fixed
                // string field read with length 66, whose value is discarded.
                eLeaveGroupChat.groupId = buf.getInt();
                eLeaveGroupChat.ipAddress = buf.getInt();
                OverlayWindow.readFixedString(buf, 66);

                Log.d("belrenor",
                        "ChatJNIBinder NEV_FUNCTION_TOPICCHAT_EV_LEAVEGROUPCHAT: dwIpAddress:"
                                + eLeaveGroupChat.ipAddress
                                + " eLeaveGroupChat.dwGroupId:"
                                + eLeaveGroupChat.groupId);
                // The cache entry and topic signal are updated for any group; deleteMember only
                // runs for the current group.
                removeGroupEntry(eLeaveGroupChat.groupId, eLeaveGroupChat.ipAddress);
                if (eLeaveGroupChat.groupId == GroupChatState.getCurrentIndex()) {
                    deleteMember(eLeaveGroupChat.ipAddress);
                }
                break;
            }
            case NEV_FUNCTION_TOPICCHAT_CMD_MAGIC_NEW_TOPIC: {
                NamedValue tTopic = new NamedValue();
                tTopic.readFrom(buf);
                Log.d("belrenor",
                        "ChatJNIBinder NEV_FUNCTION_TOPICCHAT_CMD_MAGIC_NEW_TOPIC:  tTopic.dwGroupId:"
                                + tTopic.value + " tTopic.szTopic:"
                                + tTopic.label);

                // Only the first new topic after the ready flag is cleared raises topicStartSignal;
                // later topics only raise topic-change events.
                if (!GroupChatState.isReady()) {
                    GroupChatState.setReady(true);
                    topicStartSignal.a(new Object[0]);
                }

                topicChangeSignal.a(tTopic, Integer.valueOf(1));
                break;
            }
            case NEV_FUNCTION_TOPICCHAT_CMD_MAGIC_DEL_TOPIC: {
                buf.order(ByteOrder.LITTLE_ENDIAN);
                int dwGroupId = buf.getInt();
                Log.d("belrenor",
                        "ChatJNIBinder NEV_FUNCTION_TOPICCHAT_CMD_MAGIC_DEL_TOPIC: dwGroupId:"
                                + dwGroupId);
                // Keys are collected first and removed afterwards, because removing from
                // objectCache while iterating its keySet would throw
                // ConcurrentModificationException. For example, with {10→5, 11→5, 12→7}, deleting
                // group 5 removes 10 and 11 and keeps 12.
                ArrayList<Integer> tmp = new ArrayList<Integer>();
                tmp.clear();
                for (int key : GroupChatState.objectCache.keySet()) {
                    // The map's Integer is unboxed to compare with the int id; every key came from
                    // keySet, so get does not return null here.
                    if (GroupChatState.objectCache.get(key) == dwGroupId) {
                        tmp.add(key);
                    }
                }
                for (int key : tmp) {
                    Log.d("belrenor", "ChatJNIBinder :delete key:" + key
                            + "  dwGroupId:" + dwGroupId);
                    GroupChatState.objectCache.remove(key);
                }
                // If the deleted topic is the open one, member state is replaced with empty
                // structures and the UI is sent back to the topic list before the deletion is
                // signalled.
                if (GroupChatState.getCurrentIndex() == dwGroupId) {
                    GroupChatState.setPending(new TransferInfo());
                    GroupChatState.setHistory(new ArrayList<TransferInfo>());
                    GroupChatState.pendingObjects.clear();
                    EventBus.getInstance().post(EventType.EV_UI_TOPIC_LIST_PANE_BACK_FROM,
                            (Object) null);
                }
                NamedValue topic = new NamedValue();
                topic.value = dwGroupId;

                topicChangeSignal.a(topic, Integer.valueOf(4));
                break;
            }
            case NEV_FUNCTION_TOPICCHAT_CMD_MAGIC_GROUP_MEMBER_ACTION: {
                NetAdapterInfo tGroupMemberAction = new NetAdapterInfo();
                tGroupMemberAction.readFrom(buf);
                Log.d("belrenor",
                        "ChatJNIBinder NEV_FUNCTION_TOPICCHAT_CMD_MAGIC_GROUP_MEMBER_ACTION:  tGroupMemberAction.dwIpAddress:"
                                + tGroupMemberAction.type
                                + " tGroupMemberAction.dwAction:"
                                + tGroupMemberAction.status
                                + " tGroupMemberAction.szName:"
                                + tGroupMemberAction.description);
                // For status 2 the cache entry is dropped first; index is the group id and type
                // the ip. onMemberAction then removes the member only if syncing is set.
                if (2 == tGroupMemberAction.status) {
                    removeGroupEntry(tGroupMemberAction.index,
                            tGroupMemberAction.type);
                }
                onMemberAction(tGroupMemberAction.type,
                        tGroupMemberAction.status,
                        tGroupMemberAction.description);
                break;
            }
            case NEV_FUNCTION_TOPICCHAT_ADDATTACH: {
                StringPacket eAddAttach = new StringPacket();
                eAddAttach.readFrom(buf);

                Log.d("belrenor",
                        "ChatJNIBinder AddAttach:" + eAddAttach.kind
                                + " Path:" + eAddAttach.text);
                File file = new File(eAddAttach.text);

                attachChangeSignal.a(file, Integer.valueOf(eAddAttach.kind), Integer.valueOf(1));

                service.showToast(String.format(service
                        .getString(R.string.frm_groupchat_toast_group_chat_rec_file),
                        new Object[]{eAddAttach.text
                        }));

                FontTagPacket transInfoEx = new FontTagPacket();
                transInfoEx.count = 0;
                transInfoEx.flags = GroupChatState.sessionState;
                transInfoEx.faceName = file.getName();
                GroupChatState.extras.put(file.getName(), eAddAttach.text);

                Log.d("belrenor", "ChatJNIBinder NEV_FUNCTION_TOPICCHAT_ADDATTACH:");

                // Topic attachments go to topicMessageSignal with true, the same flag the group
                // variant posts on EventBus.
                topicMessageSignal.a(transInfoEx, Boolean.valueOf(true));

                break;
            }
            // Topic ChatFunction: DELETE FILE
            case NEV_FUNCTION_TOPICCHAT_DELATTACH: {
                buf.order(ByteOrder.LITTLE_ENDIAN);
                int eDelAttach = buf.getInt();
                Log.d("belrenor", "ChatJNIBinder DelAttach:" + eDelAttach);

                attachChangeSignal.a(null, Integer.valueOf(eDelAttach), Integer.valueOf(2));
                break;
            }
            // Topic ChatFunction: DELETE ALL FILES
            case NEV_FUNCTION_TOPICCHAT_DELALLATTACH: {
                Log.d("belrenor",
                        "ChatJNIBinder  NEV_FUNCTION_TOPICCHAT_DELALLATTACH");
                attachChangeSignal.a(null, null, Integer.valueOf(3));
                GroupChatState.extras.clear();
                break;
            }
            // Topic ChatFunction: ADD MESSAGE
            case NEV_FUNCTION_TOPICCHAT_ADDMESSAGE: {
                FontTagPacket eChatMessage = new FontTagPacket();
                eChatMessage.readFrom(buf);

                Log.d("belrenor", "ChatJNIBinder Topic  ChatMessage dwSenderIp:"
                        + eChatMessage.flags + ",MSG:" + eChatMessage.faceName);

                // Topic messages use topicMessageSignal with false, not EventBus.
                topicMessageSignal.a(eChatMessage, Boolean.valueOf(false));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Called from native code; forwards the three ints as what, arg1 and arg2 to
     * slotMessageHandler. Delivery happens later on that handler's Looper thread, not in the
     * calling thread.
     */
    public void JNICTJPostMessage(int uMessageId, int wParam, int lParam) {
        Message msg = Message.obtain(slotMessageHandler, uMessageId, wParam,
                lParam);
        slotMessageHandler.sendMessage(msg);
    }

    /**
     * An unknown id is ignored. cancel stops future runs, and purge then drops cancelled tasks
     * from the Timer queue so the id can be created again.
     */
    public void JNICTJReleaseTimer(int nTimerId) {
        ChatFeedbackTask task = timers.remove(Integer.valueOf(nTimerId));
        if (null != task) {
            task.cancel();
            mtimer.purge();
        }
    }

    private static native void JNIJTCTopicChatJoinGroup(int dwGroupId);

    /**
     * Asks native code to join, then rebuilds local state for the new group. Our own ip is
     * recorded in objectCache, the pending entry, pendingObjects and history are replaced with
     * empty ones, and code 0 goes to the member and attachment signals so views clear.
     */
    public final void joinTopicGroup(int dwGroupId) {
        JNIJTCTopicChatJoinGroup(dwGroupId);
        chatNameSignal.a(new Object[]{
                GroupChatState.getCurrentPath()
        });
        // Uses our own ip, so the online count for the joined group is updated without waiting for
        // a native join event.
        onLineCountUp(dwGroupId, GroupChatState.getCurrent().getLength());
        GroupChatState.setPending(new TransferInfo());
        GroupChatState.pendingObjects.clear();
        GroupChatState.setHistory(new ArrayList<TransferInfo>());

        memberChangeSignal.a(null, Integer.valueOf(0));
        attachChangeSignal.a(null, Integer.valueOf(0), Integer.valueOf(0));
    }

    public final void publishChatName(String name) {
        chatNameSignal.a(new Object[]{
                name
        });
    }

    private static native void JNIJTCTopicChatLeaveGroup(int dwGroupId);

    /**
     * Tells native code first, then drops our own ip from objectCache under this group id and
     * clears both message panes. Member lists are not reset here; joinTopicGroup does that on the
     * next join.
     */
    public final void leaveTopicGroup(int dwGroupId) {
        JNIJTCTopicChatLeaveGroup(dwGroupId);
        removeGroupEntry(dwGroupId, GroupChatState.getCurrent().getLength());
        Log.d("belrenor",
                "ChatJNIBinder :  leaveTopicItemGroup:  clear message historymessage sharefile");
        EventBus.getInstance().post(EventType.EV_BLL_CHAT_MAIN_PANE_MESSAGES_CLEAR, (Object) null);
        EventBus.getInstance().post(EventType.EV_BLL_CHAT_MAIN_HISTORY_MESSAGES_CLEAR, (Object) null);
    }

    /**
     * Replays the current state to the UI, for example after a view is rebuilt. The mute signal is
     * sent first. The chat name, and a code-5 member refresh unless both auto-refresh and syncing
     * are on, are sent only when a current path exists. The stored mute bit is posted only outside
     * topic mode, and restoreUiSignal comes last.
     */
    public void slotRestoreUi() {
        Log.d("belrenor", "ChatJNIBinder slotRestoreUi  GroupChatState.getChatName():"
                + GroupChatState.getCurrentPath());
        muteStateSignal.a(new Object[]{
                GroupChatState.isSyncing()
        });
        if (null != GroupChatState.getCurrentPath()) {
            chatNameSignal.a(new Object[]{
                    GroupChatState.getCurrentPath()
            });
            if (!GroupChatState.isAutoRefresh()
                    || !GroupChatState.isSyncing()) {
                memberChangeSignal.a(new TransferInfo(),
                        Integer.valueOf(5));
            }
        }
        if (!GroupChatState.isSyncing()) {
            EventBus.getInstance().post(EventType.EV_BLL_MUTE_PROCESS,
                    GroupChatState.getCurrent().getSent());
        }
        restoreUiSignal.a(new Object[0]);
    }

    /**
     * Bound to sendMessageSignal by name in the constructor. The packet is serialized into a
     * buffer sized by computeSize, then sent once to the sessionState address and once more to
     * each visible history member. With three members of which two are visible, native send is
     * called three times. Each ret is only logged and then overwritten, so a failed send does not
     * stop the others.
     */
    public void slotSendMessageBySlot(AppSettingsPacket Packet) {
        int pktLen = Packet.computeSize();
        ByteBuffer chatData = ByteBuffer.allocate(pktLen);
        Packet.writeTo(chatData);

        // array() returns the whole backing array, so the send contains exactly computeSize bytes
        // only if writeTo fills the buffer.
        byte[] datas = chatData.array();
        int ret = 0;

        Log.d("belrenor",
                "ChatJNIBinder ChatMessage GroupChatState.getTeacherInfo().isOnLine():"
                        + GroupChatState.getPending().getVisible());
        if (!GroupChatState.isSyncing()) {
            ret = JNIJTCSendChatMessage(datas, new int[]{
                    GroupChatState.sessionState
            });
            Log.d("belrenor", "ChatJNIBinder ChatMessage slotSendMessageBySlot  gropu  to name "
                    + GroupChatState.getPending().getName()
                    + " Ret:"
                    + ret);
        } else {
            ret = JNIJTCSendChatMessage(datas, new int[]{
                    GroupChatState.sessionState
            });
            Log.d("belrenor", "ChatJNIBinder ChatMessage slotSendMessageBySlot topic to name "
                    + GroupChatState.getPending().getName()
                    + " Ret:"
                    + ret);
        }
        // Only members whose visible flag is set receive a copy; the pending entry is not in this
        // list.
        for (TransferInfo a : GroupChatState.getHistory()) {
            if (a.getVisible()) {
                ret = JNIJTCSendChatMessage(datas, new int[]{
                        a.getLength()
                });
                Log.d("belrenor", "ChatJNIBinder ChatMessage slotSendMessageBySlot member to name "
                        + a.getName() + " Ret:" + ret);

            }
        }

    }

}
