/*
 * Loads the topic icons, face images, strings and file icons that the chat module uses, from the
 * given Context.
 */
package belrenor.ux.student.groupchat.data;

import android.content.Context;

/**
 *	初始化群聊模块需要的资源
 */
public final class ChatModuleInitializer{
    public static void initialize(Context ctx){
        TopicImages.loadTopicIcon(ctx);
        FaceImages.init(ctx);
        GroupChatStrings.loadStrings(ctx);
        FileIcons.init(ctx);
    }
}
