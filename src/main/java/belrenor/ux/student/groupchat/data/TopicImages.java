/*
 * Decodes the topic-chat icon once into a public static field; it stays null until the first
 * loadTopicIcon call, and TopicListView copies it into each topic row.
 */
package belrenor.ux.student.groupchat.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import belrenor.classroom.client.R;

public final class TopicImages {

	public static Bitmap topicIcon = null;
	private static boolean loaded = false;

	public static void loadTopicIcon(Context context) {
		if (!loaded) {
			loaded = true;
			topicIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.topicchat);
		}
	}
}
