/*
 * Pairs a graph buffer with an index so GraphItemSorter can hold it in its lists.
 */
package belrenor.ux.student.shareboard;

import belrenor.network.BufferGuard;

public final class GraphEntry 
{
	private int index;
	public BufferGuard graph;
	
	public GraphEntry()
	{
		graph = null;
	}
	
	GraphEntry(BufferGuard graph, int index)
	{
		this.graph = graph;
		this.index = index;
	}
}
