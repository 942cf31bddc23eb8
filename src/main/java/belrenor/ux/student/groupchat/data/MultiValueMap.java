/*
 * Maps each key to a collection of values so one key can hold many, creating that collection from
 * the ValueSource on the first put for the key. totalSize counts stored values across all keys and
 * is updated by put, remove, removeEntry and clear, so isEmpty needs no scan. The public read
 * methods return unmodifiable views, so contents change only through the map's own methods.
 */
package belrenor.ux.student.groupchat.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class MultiValueMap<K, V>
{
    /**
     * 成员数据
     */
    private int totalSize = 0;
    private final Map<K, Collection<V>> map;
    /**
     * Supplies the collection created for each new key. The public constructor uses
     * ArrayCollectionFactory.
     */
    private final ValueSource<V> collectionFactory;
    
    /**
     * 构造方法
     */
    public MultiValueMap()
    {
        this((Map<K, Collection<V>>) new HashMap<K, Collection<V>>(), 
             new ArrayCollectionFactory<V>());
    }
    private MultiValueMap(Map<K, Collection<V>> map)
    {
        this(map, new ArrayCollectionFactory<V>());
    }
    private MultiValueMap(Map<K, Collection<V>> map, ValueSource<V> collectionFactory)
    {
        this.map = map;
        this.collectionFactory = collectionFactory;
        this.totalSize = 0;
    }
    private MultiValueMap(ValueSource<V> collectionFactory)
    {
        this((Map<K, Collection<V>>) new HashMap<K, Collection<V>>(), 
                collectionFactory);
    }
    
    /**
     * 方法
     */
    public final Collection<V> get(Object key)
    {
        // Returns a read-only view of the live collection, so later puts under the key show
        // through it. Returns null when the key is absent.
        return (map.get(key)==null?null:Collections.unmodifiableCollection(map.get(key)));
    }
    
    //清除所有映射关系
    public final void clear()
    {
        map.clear();
        totalSize = 0;
    }
    
    //保存映射关系到内部对象
    public final void put(K key, V value)
    {
        Collection<V> collection = map.get(key);
        if (collection == null)
        {
            collection = collectionFactory.values();
            map.put(key, collection);
        }
        // totalSize grows only when add reports a change, so a collection that rejects a duplicate
        // leaves the count as it was.
        if (collection.add(value))
        {
            totalSize++;
        }
    }
    
    //保存映射关系到内部对象
    private void putAllMap(Map<? extends K, ? extends V> m)
    {
        Iterator<?> itr = m.entrySet().iterator();
        while (itr.hasNext())
        {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) itr.next();
            // Every entry goes through put, so the per-key collections and totalSize stay
            // consistent.
            put((K) entry.getKey(), (V) entry.getValue());
        }
    }
    
    //将另一个MultiValueMap中的所有映射关系保存到内部对象
    private void putAllMultiMap(MultiValueMap<? extends K, ? extends V> m)
    {
        for (final K key : m.map.keySet())
        {
            // Each value is added through put into this map's own collections, so the two maps
            // never share a collection.
            for (final V value : m.get(key))
            {
                put(key, value);
            }
        }
    }
    
    //删除与键值对应的元素
    public final Collection<V> remove(Object key)
    {
        Collection<V> collection = map.remove(key);
        if (collection == null)
        {
            return null;
        }
        // Subtracts every value the key held: removing a key with 3 values lowers totalSize by 3.
        totalSize -= collection.size();
        return Collections.unmodifiableCollection(collection);
    }
    
    //返回内部对象的个数
    private int getSize()
    {
        return totalSize;
    }
    
    //查询内部对象是否为空
    public final boolean isEmpty()
    {
        return totalSize == 0;
    }
    
    //查询是否存在此键
    private boolean containsKey(Object key)
    {
        return map.containsKey(key);
    }
    
    //返回键的个数
    private int getKeyCount()
    {
        return map.size();
    }
    
    //查询是否包含此value
    private boolean containsValue(Object value)
    {
        for (final Collection<V> collection : map.values())
        {
            if (collection.contains(value))
            {
                return true;
            }
        }
        return false;
    }
    
    //返回内部对象的个数
    private int getTotalSize()
    {
        return totalSize;
    }
    
    //返回键的集合
    private Set<K> keySet()
    {
        return map.keySet();
    }
    
    //返回所有值的只读集合
    private Collection<V> values()
    {
        // Sized to totalSize so the copy needs no growth. The result is a snapshot, not a live
        // view.
        Collection<V> vals = new ArrayList<V>(totalSize);
        for (final Collection<V> collection : map.values())
        {
            vals.addAll(collection);
        }
        return Collections.unmodifiableCollection(vals);
    }
    
    //返回内部映射的条目集合
    private Set<Map.Entry<K, Collection<V>>> entrySet()
    {
        return map.entrySet();
    }
    
    //返回所有键值对的只读集合
    private Collection entries()
    {
        Collection<MultiValueEntry> entries = new ArrayList<MultiValueEntry>(totalSize);
        for (final Map.Entry<K, Collection<V>> entry : map.entrySet())
        {
            final K key = entry.getKey();
            for (final V value : entry.getValue())
            {
                // One entry is created per value, so a key with 3 values yields 3 entries.
                entries.add(new MultiValueEntry(this, key, value, (byte) 0));
            }
        }
        return Collections.unmodifiableCollection(entries);
    }
    
    //删除指定的键值对
    public final boolean removeEntry(Object key, Object value)
    {
        Collection<V> collection = map.get(key);
        if (collection == null)
        {
            return false;
        }
        // The size is compared before and after remove, so totalSize drops by exactly the number
        // of elements the collection removed.
        int size = collection.size();
        if (collection.remove(value))
        {
            totalSize -= (size - collection.size());
            // A key whose last value is removed is dropped from the map, so get then returns null
            // rather than an empty view.
            if (collection.isEmpty())
            {
                map.remove(key);
            }
            return true;
        }
        return false;
    }
}
