/*
 * Each values() call returns a new empty LinkedList, which keeps duplicates and insertion order.
 */
package belrenor.ux.student.groupchat.data;

import java.util.Collection;
import java.util.LinkedList;

final class LinkedListFactory<V> extends ValueSource<V>
{

    @Override
    public final Collection<V> values()
    {
        return new LinkedList<V>();
    }
}
