/*
 * Describes one image inside a chat message: its GroupImageProperty and the character offset in
 * the message text where the image sits.
 */
package belrenor.ux.student.groupchat.data;

public final class MessageImage
{
    /**
     * 属性
     */
    private GroupImageProperty imageProperty = null;
    /**
     * A character offset into the talk text. MessageTalk sorts images by it and inserts each image
     * at this offset in toEditable.
     */
    private int imageIndex = 0;
    
    /**
     * 方法
     */
    public MessageImage()
    {
        
    }
    private MessageImage(GroupImageProperty property, int index)
    {
        this.imageProperty = property;
        this.imageIndex = index;
    }
    public final GroupImageProperty getImageProperty()
    {
        return imageProperty;
    }
    public final int getImageIndex()
    {
        return this.imageIndex;
    }
    public final void setImageProperty(GroupImageProperty imageProperty)
    {
        this.imageProperty = imageProperty;
    }
    public final void setImageIndex(int imageIndex)
    {
        this.imageIndex = imageIndex;
    }
    @Override
    public final String toString()
    {
        // Throws NullPointerException when no property has been set, because it calls toString on
        // the property.
        return "<class MessageImage>Propety (" + imageProperty.toString() 
               + ") and image index is (" + imageIndex + ")";
    }
}
