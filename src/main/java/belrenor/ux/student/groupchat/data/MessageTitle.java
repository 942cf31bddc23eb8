/*
 * Holds a message title as plain text plus a TextStyle and converts the text to an Editable for
 * display. Unlike MessageTalk, it carries no images.
 */
package belrenor.ux.student.groupchat.data;

import android.text.Editable;
import android.text.SpannableStringBuilder;

public final class MessageTitle
{
    /**
     * 消息显示口内容
     */
    private String text = null;               //消息内容
    private TextStyle font = null;                //消息字体
    
    /**
     * 方法
     */
    public MessageTitle()
    {
        
    }
    public MessageTitle(String text, TextStyle font)
    {
        // This constructor trims surrounding whitespace and throws NullPointerException on null
        // text. setText and fromEditable store text exactly as given.
        this.text = text.trim();
        this.font = font;
    }

    /**
     * 该方法通过editable方法来构造该对象
     * 传入一个有效的editable，返回一个MessageTitle对象。
     */
    private static MessageTitle fromEditable(Editable editable, TextStyle font)
    {
        MessageTitle title = new MessageTitle();
        
        title.setText(editable.toString());
        title.setFont(font);
        
        return title;
    }
    
    /**
     * 将Text信息转化成可编辑的样式
     */
    public final Editable toEditable()
    {
        Editable edit = new SpannableStringBuilder();
        
        // Only the characters are copied in. No spans are added, and the font is not applied here.
        edit.append(this.text);
        
        return edit;
    }

    public final void setText(String text)
    {
        this.text = text;
    }
    
    public final void setFont(TextStyle font)
    {
        this.font = font;
    }
    
    public final String getText()
    {
        return text;
    }

    public final TextStyle getFont()
    {
        return font;
    }

    @Override
    public final String toString()
    {
        return "<class MessageTitle>Title text is(" + text + ") and font is " + font.toString();
    }
}
