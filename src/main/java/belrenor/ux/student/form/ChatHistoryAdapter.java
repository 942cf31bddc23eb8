/*
 * Turns each entry of the message screen's chatItems list into a chat row: getView reads the
 * ChatMessage under "msg" and the Boolean under "isSelf" at the given position, inflates one of
 * two row layouts by that flag, and copies sender, time and content into the row's three text
 * views.
 */
package belrenor.ux.student.form;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import belrenor.classroom.client.R;

final class ChatHistoryAdapter extends SimpleAdapter {
	private ClassroomMessage owner;
	private int teacherBgColor, studentBgColor, teacherHeadColor, studentHeadColor;
	private Context context;
	
    /**
     * Layout 0 and the empty from/to arrays go to SimpleAdapter because getView builds every row
     * itself; the resource argument is not forwarded. The four colors are read once from the
     * owner's resources.
     */
    public ChatHistoryAdapter(ClassroomMessage owner, Context context, 
            List<? extends Map<String, ?>> data, int resource, 
            String[] from, int[] to) {
    	super(context, data, 0, from, to);
    	
    	this.owner = owner;
    	this.teacherBgColor = this.owner.resources.getColor(R.color.classroomMessageTeacherBg);
    	this.studentBgColor = this.owner.resources.getColor(R.color.classroomMessageStudentBg);
    	this.teacherHeadColor = this.owner.resources.getColor(R.color.classroomMessageTeacherHead);
    	this.studentHeadColor = this.owner.resources.getColor(R.color.classroomMessageStudentHead);
    	this.context = context;
    }
    
    @SuppressWarnings("unchecked")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		Log.d("belrenor", "FrmClassroomMessage, ChatHistoryAdapter, getView() " + position);
        ChatViewHolder holder = new ChatViewHolder(this);
    	ChatMessage msg = (ChatMessage)this.owner.chatItems.get(position).get("msg");
    	
    	View view;
    	// Unboxing needs a non-null Boolean in every entry, which addChatItem always stores; true
    	// picks the myself layout, e.g. for a line typed on this device.
    	boolean isSelf = (Boolean)this.owner.chatItems.get(position).get("isSelf");
    	
    	if (isSelf) {
    		view = LayoutInflater.from(context).inflate(R.layout.list_message_item_myself, null);
    	} else {
    		view = LayoutInflater.from(context).inflate(R.layout.list_message_item_others, null);
    	}
    	
    	holder.senderView = (TextView)view.findViewById(R.id.textSender);
    	holder.timeView = (TextView)view.findViewById(R.id.textTime);
    	holder.contentView = (TextView)view.findViewById(R.id.textContent);
  
        holder.senderView.setText(msg.sender);
        holder.timeView.setText(msg.time);
        holder.contentView.setText(msg.content);
        
        return view;
    }
}
