/*
 * Builds each message row from a row map. talk_who picks the layout, and bmore_message picks
 * between a lone "more messages" button and the full title, time and talk text. For rows with
 * talk_who 3, the talk text is also rebuilt as formatted HTML with a mention tag. Every call
 * inflates a new view and ignores convertView, so rows are never recycled.
 */
package belrenor.ux.student.groupchat.data;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belrenor.classroom.client.R;
import belrenor.ux.student.groupchat.ChatEditText;
import belrenor.ux.student.groupchat.MentionTagHandler;

public class MessageListItemAdapter extends ChatBaseAdapter {

	Context context = null;

	public MessageListItemAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// The holder lives only for this call and is never set as a tag, because the view is
		// always built fresh.
		MessageViewHolder holder = new MessageViewHolder(this, (byte) 0);
		View view = null;
		
		// talk_who must be a non-null Integer, or unboxing throws NullPointerException. Values 2
		// and 3 share the teacher layout, and 3 differs only in the mention step further down.
		// Values 1 and 2 fall to their own branches, and any other value gets the default layout.
		if ( ((Integer)m_data.get(position).get("talk_who")).intValue() ==  1) {
			view = mInflater.inflate(R.layout.chat_message_list_item_other_student,null);
		}
		else if (((Integer)m_data.get(position).get("talk_who")).intValue() ==  2) {
			view = mInflater.inflate(R.layout.chat_message_list_item_teacher,null);
		}
		else if (((Integer)m_data.get(position).get("talk_who")).intValue() ==  3) {
			view = mInflater.inflate(R.layout.chat_message_list_item_teacher,null);
		}
		else {
			view = mInflater.inflate(R.layout.chat_message_list_item,null);
		}

		// Each of the four layouts must contain all four ids. Otherwise a field stays null and the
		// setVisibility calls below throw.
		holder.editText = (ChatEditText) view.findViewById(R.id.message_list_text_message_title);
		holder.titleView = (TextView) view.findViewById(R.id.message_list_text_message_time);
		holder.secondEditText = (ChatEditText) view.findViewById(R.id.message_list_text_message_talk);
		holder.rootView = view.findViewById(R.id.chat_button_history_message_more);
		view.findViewById(R.id.message_list_text_recive_file_notice);

		// 此项为"更多消息"按钮时只显示按钮
		if (((Boolean)m_data.get(position).get("bmore_message")).booleanValue() == true) 
		{
			// bmore_message must also be a non-null Boolean, since it is unboxed in the condition
			// above.
			holder.editText.setVisibility(View.GONE);
			holder.titleView.setVisibility(View.GONE);
			holder.secondEditText.setVisibility(View.GONE);
			
			holder.rootView.setVisibility(View.VISIBLE);

			// A new listener that holds this adapter is attached on every bind of a more-messages
			// row.
			holder.rootView.setOnClickListener(new MoreMessageClickListener(this)); 
		}
		else
		{
			holder.editText.setVisibility(View.VISIBLE);
			holder.titleView.setVisibility(View.VISIBLE);
			holder.secondEditText.setVisibility(View.VISIBLE);
			
			holder.rootView.setVisibility(View.GONE);
			
			holder.editText.setText((Editable) m_data.get(position).get("title_editable"));
			// For example, talk_time "09:15" shows as "(09:15)", and a missing value shows as
			// "(null)" because of string concatenation.
			holder.titleView.setText("("+ (String) m_data.get(position).get("talk_time")+")");
			holder.secondEditText.setText((Editable)m_data.get(position).get("talk_editable"));
			
			// For talk_who 3 the text is wrapped in a mention tag and inserted into the localized
			// format. Spaces become &nbsp; so Html.fromHtml keeps them, and the result is rendered
			// through MentionTagHandler.
			if (((Integer)m_data.get(position).get("talk_who")).intValue() == 3) {
				// toString turns the Editable into plain text and drops any spans it held.
				String str = m_data.get(position).get("talk_editable").toString();
				// htmlEncode escapes markup characters, so "a<b" becomes
				// "<mention>a&lt;b</mention>" and Html.fromHtml cannot read user text as tags.
				String mentionTag = "<mention>" +TextUtils.htmlEncode(str) +"</mention>";
				
				str = String.format(context.getString(R.string.frm_groupchat_toast_group_chat_rec_file), mentionTag).replace(" ", "&nbsp;");
				str = MentionTagHandler.markMentions(str);
				
				// The handler receives the raw, unescaped talk text, not the encoded string.
				MentionTagHandler tagHandler = new MentionTagHandler(context, "" + m_data.get(position).get("talk_editable").toString());
				// Tags that Html.fromHtml does not handle itself, such as mention, are passed to
				// tagHandler. The null image getter means no image loader is supplied.
				Spanned spamString = Html.fromHtml(str,null,tagHandler);
				
				// This replaces the plain Editable set a few lines earlier with the formatted
				// text.
				holder.secondEditText.setText(spamString);
				// LinkMovementMethod makes any clickable spans in the text respond to taps.
				holder.secondEditText.setMovementMethod(LinkMovementMethod.getInstance());
			}
		}
		return view;
	}
}
