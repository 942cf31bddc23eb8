/*
 * Keeps a ListView's rows in step with chat messages by turning each message, or a single "load
 * more" marker, into a map of display values held by the MessageListItemAdapter installed in the
 * constructor. Each add or clear edits that adapter's data list and then calls flush so the view
 * redraws. Every method after the constructor casts the list's adapter back to
 * MessageListItemAdapter, so the constructor must run first.
 */
package belrenor.ux.student.groupchat.data;

import android.widget.ListView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ChatMessageList
{
    //聊天消息列表
    private ListView listView = null;
    
    /*
     * 构造函数,为列表设置消息适配器
     */
    public ChatMessageList(ListView list)
    {
        this.listView = list;
        
        // The adapter is built from the list's own context. Every later method casts getAdapter()
        // back to this type, so an adapter of another type set on the list later would make those
        // casts throw ClassCastException.
        this.listView.setAdapter(new MessageListItemAdapter(list.getContext()));
    }
    
    /*
     * 该方法用于添加"加载更多数据"按钮
     */
    public final void addLoadMoreItem()
    {
        MessageListItemAdapter _list_view_adapter = (MessageListItemAdapter)this.listView.getAdapter();
        Map<String, Object> map = new HashMap<String, Object>();
        
        //解析数据,填充控件。
        map.put("title_font", null);
        map.put("title_editable", null);
        map.put("talk_font", null);
        map.put("talk_editable", null);
        // The marker row has bmore_message true, talk_who -1, and null fonts, text and time. Real
        // rows have false and the message id, which is how the marker row differs from them.
        map.put("bmore_message",true);
        map.put("talk_who", -1);
        map.put("talk_time", null);

        // The marker is appended at the end, so calling this after addMessages places it below the
        // messages already shown.
        _list_view_adapter.getData().add(map);
        _list_view_adapter.flush();
    }
    
    /*
     * 该方法用于向内存中的聊天消息列表中添加一组消息
     */
    public final void addMessages(List<ChatMessage> messageList)
    {
        // A null list is ignored and the view is not refreshed.
        if(messageList != null)
        {
            MessageListItemAdapter _list_view_adapter = (MessageListItemAdapter)this.listView.getAdapter();
        
            // Each message becomes one row, in list order, and flush runs once after the loop
            // rather than once per row.
            for (ChatMessage m : messageList)
            {
                Map<String, Object> map = new HashMap<String, Object>();
                
                //解析数据,填充控件。
                map.put("title_font", m.getTitle().getFont());
                map.put("title_editable", m.getTitle().toEditable());
                map.put("talk_font", m.getTalk().font);
                map.put("talk_editable", m.getTalk().toEditable());
                map.put("bmore_message",false);
                map.put("talk_who", m.getId());
                
                Date time = new Date();
            
                // The timestamp is read as milliseconds since the epoch, as Date.setTime expects,
                // and is shown as a locale-formatted string.
                time.setTime(m.getTimestamp());
            
                map.put("talk_time", time.toLocaleString());
   
                _list_view_adapter.getData().add(map);
            }
            
            _list_view_adapter.flush();
        }
    }
    
    /*
     * 该方法用于将聊天消息添加到内存中的列表
     */
    public final void addMessage(ChatMessage message)
    {
        // A null message is ignored and nothing is redrawn.
        if(message != null)
        {
            MessageListItemAdapter _list_view_adapter = (MessageListItemAdapter)this.listView.getAdapter();
        
            Map<String, Object>map = new HashMap<String, Object>();
        
            //解析数据,填充控件。
            map.put("title_font", message.getTitle().getFont());
            map.put("title_editable", message.getTitle().toEditable());
            map.put("talk_font", message.getTalk().font);
            map.put("talk_editable", message.getTalk().toEditable());
            map.put("bmore_message",false);
            map.put("talk_who", message.getId());
        
            Date time = new Date();
        
            time.setTime(message.getTimestamp());
        
            map.put("talk_time", time.toLocaleString());

            _list_view_adapter.getData().add(map);
            _list_view_adapter.flush();
        }
    }
    
    /*
     * 该方法用于清除ListView中的所有控件
     */
    public final void clearMessages()
    {
        MessageListItemAdapter _list_view_adapter = (MessageListItemAdapter)this.listView.getAdapter();
        
        _list_view_adapter.getData().clear();
        _list_view_adapter.flush();
    }
    
    /*
     * 将滚动条移动到最下方
     */
    public final void scrollToBottom()
    {
        // Selecting index getCount() - 1 brings the last row into view. Call this after the adds
        // so the count includes the new rows.
        this.listView.setSelection(listView.getCount() - 1);
    }
    
    
    /*
     * 将滚动条移动到最上方
     */
    public final void scrollToTop()
    {
        this.listView.setSelection(0);
    }
}
