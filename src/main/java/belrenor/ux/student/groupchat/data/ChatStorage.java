/*
 * Routes loading and saving to one of two XML stores: the styled file at basePath by default, or
 * the unstyled history file once setUseHistoryFile has been called. Both stores build their paths
 * from basePath, so setBasePath should come first.
 */
package belrenor.ux.student.groupchat.data;

import java.util.List;

public final class ChatStorage {
	
	static String basePath = null;
	
	private static boolean useHistoryFile = false;
	
	public static List<ChatMessage> loadMessages(){
		return useHistoryFile ? ChatHistoryFileStorage.loadMessages() : ChatFileStorage.loadMessages();
	}
	
	public static void setBasePath(String base){
		basePath = base;
	}
	
	/**
	 * 启用历史文件（history.txt）读写聊天记录；参数不起作用，总是启用
	 * @param use
	 */
	public static void setUseHistoryFile(boolean use){
		useHistoryFile = true;
	}
	
	public static boolean saveMessage(ChatMessage msg){
		return useHistoryFile ? ChatHistoryFileStorage.saveMessage(msg) : ChatFileStorage.saveMessage(msg);
	}
}
