/*
 * Each values() call returns a new empty LinkedHashSet, which drops duplicates and keeps insertion
 * order.
 */
package belrenor.ux.student.groupchat.data;

import java.util.Collection;
import java.util.LinkedHashSet;

final class LinkedHashSetFactory<V> extends ValueSource<V>
{
    
    @Override
    public final Collection<V> values()
    {
        return new LinkedHashSet<V>();
    }
}
