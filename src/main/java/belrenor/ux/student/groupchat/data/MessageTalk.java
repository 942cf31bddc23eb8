/*
 * Holds the body of a chat message as plain text, a TextStyle and a list of images tied to
 * character offsets. fromEditable splits an Editable into these parts: it reads each
 * EmotionImageSpan's property and start offset, keeps the images sorted by offset and drops the
 * characters at those offsets from the text. toEditable goes the other way, appending the text to
 * a SpannableStringBuilder and inserting a FaceSpanFactory span at each stored offset in list
 * order.
 */
package belrenor.ux.student.groupchat.data;

import android.text.Editable;
import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MessageTalk
{
    public String text = null;
    public TextStyle font = null;
    /**
     * The list is never null after construction: setImages either clears it or replaces it with
     * the caller's list.
     */
    private List<MessageImage> images = new ArrayList<MessageImage>();
    
    public MessageTalk()
    {
        
    }

    private static List<MessageImage> extractImageSpans(Editable editable)
    {
        List<MessageImage> imageSpans = null;
        EmotionImageSpan[] spans = editable.getSpans(0, editable.length(), EmotionImageSpan.class);

        // Returns null, not an empty list, when there are no image spans. setImages treats that
        // null as a request to clear.
        if(spans.length != 0)
        {
            imageSpans = new ArrayList<MessageImage>();
        }else
        {
            return null;
        }

        for(EmotionImageSpan item : spans)
        {
            MessageImage tm = new MessageImage();

            /*
             * 该语句获取EmotionImageSpan的GroupImageProperty
             */
            tm.setImageProperty(item.getProperty());

            /*
             * 该语句保存image的位置
             */
            tm.setImageIndex(editable.getSpanStart(item));

            /*
             * 该过程是将image按照实际的位置排序，保证后续恢复的编辑其中的图像位置正确。
             */
            int position = 0;

            // Insertion sort: position counts the images whose offset is not greater than the new
            // one, so equal offsets keep their span order. Example: with offsets [2, 7], a new
            // offset of 5 stops at 7 and is inserted at position 1, giving [2, 5, 7].
            Iterator<MessageImage> it = imageSpans.iterator();

            while(it.hasNext())
            {
                MessageImage im = it.next();

                if(tm.getImageIndex() < im.getImageIndex())
                {
                    break;
                }

                position++;
            }

            imageSpans.add(position,tm);
        }

        return imageSpans;
    }
    
    public static MessageTalk fromEditable(Editable editable, TextStyle font)
    {
        MessageTalk message = new MessageTalk();
        
        message.setText(editable.toString());
        message.setFont(font);

        List<MessageImage> imgs = MessageTalk.extractImageSpans(editable);
        
        /*
         * 图像解析步骤
         * 1、获取图像的位置
         * 2、获取图像的GroupImageProperty
         * 3、按照顺序添加到List中
         */
        message.setImages(imgs);
        
        /*
         * 该过程用于除去编辑中的图片内容均，只保存纯文本
         */
        if(message.hasImages())
        {
            /*
             * 
             * 下面这个循环用于将编辑框中的内容解析为text + image集合
             * 我们需要首先获取所有的image的Index位置，然后将这些位置
             * 放入一个集合，当查询到同样的位置时，就过滤，否则就赋值
             * 给text。
             */
            int[] map = new int[message.images.size()];

            // Collects every image offset so each character position below can be checked against
            // them.
            for(int i = 0; i < message.images.size(); i++)
            {
                map[i] = message.images.get(i).getImageIndex();
            }
            
            String tempText = "";

            // Only the character at each image's start offset is removed, so each image span is
            // expected to cover exactly one character. Example: "ab#c" with an image at 2 becomes
            // "abc", and the image keeps offset 2 from the original text.
            for(int i = 0; i < message.text.length(); i++)
            {
                if(!MessageTalk.containsIndex(map,i))
                {
                    tempText += message.text.charAt(i);
                }
            }

            message.setText(tempText);
        }

        return message;
    }
    
    /**
     * 该方法通过图片路径创建只包含一张非表情图片的MessageTalk对象。
     * @param text
     * @param font
     */
    private static MessageTalk fromPlainText(String text, TextStyle font)
    {
        // The text argument is stored as the image path, not as message text, so toEditable on the
        // result produces only that one image span.
        MessageTalk mgs = new MessageTalk();

        mgs.font = font;
        mgs.text = "";

        MessageImage mi = new MessageImage();

        mi.setImageIndex(0);

        GroupImageProperty prop = new GroupImageProperty();

        prop.setEmotion(false);
        prop.setPath(text);
        mi.setImageProperty(prop);
        mgs.addImage(mi);
        
        return mgs;
    }

    private void setImages(List<MessageImage> images)
    {
        // Null clears the current list. Otherwise the caller's list is kept by reference, so later
        // changes to it show up here.
        if(images == null)
        {
            this.images.clear();
        }else
        {
            this.images = images;
        }
    }

    /**
     * Linear scan that returns false for an empty array.
     */
    private static boolean containsIndex(int[] mapper, int index)
    {
        boolean code = false;

        for(int i = 0; i < mapper.length; i++)
        {
            if(index == mapper[i])
            {
                code = true;

                break;
            }
        }

        return code;
    }

    public final Editable toEditable()
    {
        Editable edit = new SpannableStringBuilder();
        edit.append(this.text);

        if(this.hasImages())
        {
            for(MessageImage img : this.images)
            {
                Editable img_edit = null;

                // Emotion images are rebuilt from their id, and all other images from their file
                // path.
                if(img.getImageProperty().isEmotionImage())
                {
                    img_edit = FaceSpanFactory.createEmojiSpan(img.getImageProperty().getEmotionId());
                }else
                {
                    img_edit = FaceSpanFactory.createImageSpan(img.getImageProperty().getPath());

                }

                // Insertion follows list order, which fromEditable keeps ascending, so earlier
                // images are already in place when a later offset is used. An offset beyond the
                // current length throws IndexOutOfBoundsException.
                edit.insert(img.getImageIndex(), img_edit);
            }
        }

        return edit;
    }

    public final void setText(String text)
    {
        this.text = text;
    }

    public final void addImage(MessageImage image)
    {
        images.add(image);
    }
    public final void setFont(TextStyle font)
    {
        this.font = font;
    }
    public final boolean hasImages()
    {
        return !images.isEmpty();
    }
    public final List<MessageImage> getImages()
    {
        return images;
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
        // Throws NullPointerException when font is null.
        String str = "<class MessageTalk>Talk text is (" + text + ") font is (" + font.toString() + ")";
        
        if(!this.images.isEmpty())
        {
            str += "The message have images and image are (";
            
            for(int i = 0; i < this.images.size(); i++)
            {
                str += this.images.get(i).toString();
            }
            
            str += ")";
        }
        
        return str;
    }
}
