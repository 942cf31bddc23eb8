/*
 * Handles a tap on a face cell: reads the image id stored as a tag on the tapped item view, logs
 * it, and posts it on the shared EventBus as EV_UI_EMOTION_SELECT.
 */
package belrenor.ux.student.groupchat;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import belrenor.classroom.client.R;
import belrenor.ux.student.groupchat.a.EventBus;
import belrenor.ux.student.groupchat.a.EventType;

final class FaceItemClickListener implements AdapterView.OnItemClickListener
{
	private FacePanel facePanel;


	FaceItemClickListener(FacePanel panel)
	{
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Log.d("<<DEV>>", "select face image id is : " + (Integer) view.getTag(R.id.list_item_tag_face_item_image_id));
		// The tag must be set on each item view; without it the posted payload is null.
		EventBus.getInstance().post(EventType.EV_UI_EMOTION_SELECT, (Integer) view.getTag(R.id.list_item_tag_face_item_image_id));
	}
}
