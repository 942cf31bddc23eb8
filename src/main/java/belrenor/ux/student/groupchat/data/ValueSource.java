/*
 * Abstract generic base whose subclasses return their values as a Collection of V.
 */
package belrenor.ux.student.groupchat.data;

import java.util.Collection;

abstract class ValueSource<V> {
	public abstract Collection<V> values();
}
