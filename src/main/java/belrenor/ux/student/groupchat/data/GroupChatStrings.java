/*
 * Loads localized group-chat prompt strings from resources into static fields, at most once, as
 * guarded by stringsLoaded. Callers must run loadStrings with a Context before reading
 * noMessageContextPrompt or topicChatBarName, which stay null until then.
 */
package belrenor.ux.student.groupchat.data;

import android.content.Context;

import belrenor.classroom.client.R;

public final class GroupChatStrings {
	
	public static String noMessageContextPrompt								= null;
	private static String messageTooLongPrompt;
	public static String topicChatBarName									= null;
	private static String topicJoinButton;
	private static String topicLeaveButton;
	
	private static boolean stringsLoaded 									= false;
	
	static public void loadStrings(Context context) {
		if (!stringsLoaded)
		{
			// The flag is set before the lookups, so if a getString call throws, later calls will
			// not retry the load.
			stringsLoaded = true;
			noMessageContextPrompt 							= context.getString(R.string.frm_groupchat_propmt_no_message_context);
			context.getString(R.string.frm_groupchat_propmt_message_too_long);
			context.getString(R.string.frm_groupchat_topic_list_button_join);
			context.getString(R.string.frm_groupchat_topic_list_button_leave);
			topicChatBarName 								= context.getString(R.string.frm_groupchat_topic_chat_list_bar_name);
		}
	}
	

}
