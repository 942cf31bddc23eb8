/*
 * Pairs one key with one value. MultiValueMap.entries creates one of these for each stored value
 * through the package-private four-argument constructor, where the byte marker only selects that
 * overload.
 */
package belrenor.ux.student.groupchat.data;

public class MultiValueEntry
{
    private MultiValueMap owner;
    private Object key;
    private Object value;
    
    /**
     * 构造函数
     */
    public MultiValueEntry()
    {
        
    }
    private MultiValueEntry(MultiValueMap owner, Object key, Object value)
    {
        this.key = key;
        this.value = value;
    }
    MultiValueEntry(MultiValueMap owner, Object key, Object value, byte marker)
    {
        this(owner, key, value);
    }

    /**
     * 方法
     */
    private Object getKey()
    {
        return key;
    }
    private Object getValue()
    {
        return value;
    }
}
