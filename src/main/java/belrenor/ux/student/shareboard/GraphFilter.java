/*
 * A check GraphItemSorter makes before it releases an in-sequence graph buffer as ready.
 */
package belrenor.ux.student.shareboard;

import belrenor.network.BufferGuard;

public interface GraphFilter 
{
	public boolean accept(BufferGuard graph);
}
