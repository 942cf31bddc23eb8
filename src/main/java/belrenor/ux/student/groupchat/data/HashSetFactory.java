/*
 * Each values() call returns a new empty HashSet, which drops duplicates and keeps no order.
 */
package belrenor.ux.student.groupchat.data;

import java.util.Collection;
import java.util.HashSet;

final class HashSetFactory<V> extends ValueSource<V>
{
    @Override
    public final Collection<V> values()
    {
        return new HashSet<V>();
    }
}
