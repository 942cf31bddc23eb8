/*
 * Each values call returns a new, empty, modifiable ArrayList.
 */
package belrenor.ux.student.groupchat.data;

import java.util.ArrayList;
import java.util.Collection;

final class ArrayCollectionFactory<V> extends ValueSource<V> {
	@Override
	public final Collection<V> values() {
		return new ArrayList<>();
	}
}
