/*
 * Holds group-chat session state in static fields shared across the process. This covers the
 * storage directory, the current path and index, several flags, and the current, pending and past
 * TransferInfo records. It also has public lists and maps that other classes read and fill
 * directly. The private constructor blocks instances. reset returns most of this state to its
 * start values, and getNameById looks up a record name across current, pending and history.
 */
package belrenor.ux.student.groupchat.data;

import android.os.Environment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class GroupChatState {
	/**
	 * Built once at class load from the external storage root and ending in a separator;
	 * ChatDataBinder reads it before each message read or write.
	 */
	private static String storageDir = Environment
			.getExternalStorageDirectory().getPath() + "/mmmn143/";

	public static int sessionState;
	private static String currentPath = null;
	private static int currentIndex = 0;
	private static boolean ready = false;
	private static boolean autoRefresh = true;
	private static boolean syncing = false;

	private static TransferInfo current = new TransferInfo();
	private static TransferInfo pending = new TransferInfo();
	private static List<Object> pendingChats = new ArrayList<Object>();
	private static List<TopicInfo> topics = new ArrayList<TopicInfo>();
	private static List<TransferInfo> history = new ArrayList<TransferInfo>();

	public static Map<Integer, Integer> objectCache = new HashMap<Integer, Integer>();
	public static List<ChatMessage> messages = new ArrayList<ChatMessage>();
	public static List<Map<String, Object>> topicRows = new ArrayList<Map<String, Object>>();
	public static Map<String, Object> extras = new HashMap<String, Object>();
	public static Map<Integer, Object> pendingObjects = new HashMap<Integer, Object>();

	private GroupChatState() {
		super();
	}

	/**
	 * Lists are replaced with new ones, so references taken earlier from getHistory keep the old
	 * entries, while the three maps are cleared in place. storageDir, syncing, messages and
	 * topicRows keep their values.
	 */
	public static void reset() {
		currentPath = null;
		currentIndex = 0;
		sessionState = 0;
		ready = false;
		current = new TransferInfo();
		pending = new TransferInfo();
		autoRefresh = true;
		pendingChats = new ArrayList<Object>();
		topics = new ArrayList<TopicInfo>();
		history = new ArrayList<TransferInfo>();

		objectCache.clear();
		pendingObjects.clear();
		extras.clear();
	}

	public static void setCurrentIndex(int index) {
		currentIndex = index;
	}

	public static void setStorageDir(String dir) {
		storageDir = dir;
	}

    @SuppressWarnings("SameParameterValue")
    public static void setHistory(List<TransferInfo> val) {
		history = val;
	}

	public static void setPending(TransferInfo val) {
		pending = val;
	}

	@SuppressWarnings("SameParameterValue")
	public static void setReady(boolean val) {
		ready = val;
	}

    public static void setCurrentPath(String path) {
		currentPath = path;
	}

	public static void setAutoRefresh(boolean bool) {
		autoRefresh = bool;
	}

	/**
	 * Compares id with each record's getLength value, checking current, then pending, then history
	 * in order, and returns the first match's name or null. With current and pending both at 5, id
	 * 5 yields the current name.
	 */
	public static String getNameById(int id) {
		String name = null;
		if (id == current.getLength()) {
			name = current.getName();
		} else if (id == pending.getLength()) {
			name = pending.getName();
		} else {
			Iterator<TransferInfo> iterator = history.iterator();
			while (iterator.hasNext()) {
				TransferInfo info = iterator.next();
				if (id == info.getLength()) {
					name = info.getName();
					break;
				}
			}
		}

		return name;
	}

	@SuppressWarnings("SameParameterValue")
	public static void addHistory(TransferInfo item) {
		history.add(item);
	}

	@SuppressWarnings("unused")
	public static boolean isReady() {
		return ready;
	}

	public static String getStorageDir() {
		return storageDir;
	}

	@SuppressWarnings({"SameParameterValue", "unused"})
	private static void setCurrent(TransferInfo val) {
		current = val;
	}

	@SuppressWarnings("SameParameterValue")
	public static void setSyncing(boolean val) {
		syncing = val;
	}

    public static String getCurrentPath() {
		return currentPath;
	}

	public static int getCurrentIndex() {
		return currentIndex;
	}

	public static boolean isAutoRefresh() {
		return autoRefresh;
	}

	public static boolean isSyncing() {
		return syncing;
	}

	public static TransferInfo getCurrent() {
		return current;
	}

	public static TransferInfo getPending() {
		return pending;
	}

	public static List<TransferInfo> getHistory() {
		return history;
	}

	@SuppressWarnings("unused")
	private static List<Object> getPendingChats() {
		return pendingChats;
	}

	@SuppressWarnings("unused")
	private static List<TopicInfo> getTopics() {
		return topics;
	}
}
